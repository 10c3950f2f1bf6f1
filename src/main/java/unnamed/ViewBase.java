package unnamed;

/**
 * Base of StatefulView: keeps the StateSource it was made from; not stateful unless a subtype says so.
 */
public abstract class ViewBase {
    public final StateSource stateSource;

    public ViewBase(StateSource stateSource) {
        this.stateSource = stateSource;
    }

    public boolean isStateful() {
        return false;
    }
}
