/*
 * Holds a single Um reference, fixed at construction and never reassigned.
 */
package unnamed;

public final class StateHolder {
    public final Um inner;

    public StateHolder(Um inner) {
        this.inner = inner;
    }
}
