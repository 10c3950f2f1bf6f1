/*
 * Wraps a Runnable with behaviour picked by mode. Mode 0 runs it and logs any Exception instead of
 * letting it escape, while other modes run it unguarded. Mode 1 also reports the wrapped
 * runnable's toString.
 */
package unnamed;

public final class GuardedRunnable implements Runnable {
    public final int mode;
    public final Runnable delegate;

    public GuardedRunnable(Runnable runnable, int i) {
        this.mode = i;
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Only Exception is caught, so Errors still propagate to the running thread.
                try {
                    this.delegate.run();
                    return;
                } catch (Exception e) {
                    TintModes.logException("Executor", "Background execution failure.", e);
                    return;
                }
            default:
                this.delegate.run();
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 1:
                return this.delegate.toString();
            default:
                return super.toString();
        }
    }
}
