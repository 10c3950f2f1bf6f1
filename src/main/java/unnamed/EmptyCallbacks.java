/*
 * Implements Callbacks with no members of its own, adding no behavior.
 */
package unnamed;

public final class EmptyCallbacks implements Callbacks {
}
