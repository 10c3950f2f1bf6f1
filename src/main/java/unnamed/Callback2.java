package unnamed;

/**
 * Gives the value it holds or makes.
 */
public interface Callback2 {
    Object get();
}
