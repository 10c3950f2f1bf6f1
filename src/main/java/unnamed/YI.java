package unnamed;

/**
 * Library (components): gives the object it provides, made when first asked for.
 */
public interface YI {
    Object get();
}
