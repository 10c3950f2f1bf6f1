package unnamed;

/**
 * The shared default value Constants touches when it loads.
 */
public final class DefaultValue {
}
