package unnamed;

/**
 * The state a ViewBase is made from.
 */
public interface StateSource {
}
