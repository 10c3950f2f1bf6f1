package unnamed;

/**
 * Callback type with no members of its own; EmptyCallbacks is its empty implementation.
 */
public interface Callbacks {
}
