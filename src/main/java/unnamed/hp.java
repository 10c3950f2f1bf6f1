package unnamed;

/** A function of two arguments. */
public interface hp {
    Object g(Object first, Object second);
}
