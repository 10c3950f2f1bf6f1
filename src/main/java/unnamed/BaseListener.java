package unnamed;

/**
 * Listener type with no members of its own; ExtendedListener extends it.
 */
public interface BaseListener {
}
