package unnamed;

/**
 * Hands a ScreenState to the deferred screen updates (DeferredTask kind 0).
 */
public final class ScreenStateHolder {
    public final ScreenState state;

    public ScreenStateHolder(ScreenState state) {
        this.state = state;
    }
}
