package unnamed;

import androidx.concurrent.futures.ResolvableFuture;

/**
 * Completes the future CompatUtils.runTask hands out: set gives its value, setException its
 * failure, setCancelled cancels it. tag names the work in the future's toString. A completer that
 * is dropped without completing fails the future.
 */
public final class Completer {
    public Object tag;
    public ResolvingFuture future;
    public ResolvableFuture cancellationFuture;
    private boolean attemptedSetting;

    public final boolean set(Object value) {
        attemptedSetting = true;
        ResolvingFuture target = future;
        boolean wasSet = target != null && target.delegate.set(value);
        if (wasSet) {
            setCompleted();
        }
        return wasSet;
    }

    public final boolean setException(Throwable error) {
        attemptedSetting = true;
        ResolvingFuture target = future;
        boolean wasSet = target != null && target.delegate.setException(error);
        if (wasSet) {
            setCompleted();
        }
        return wasSet;
    }

    public final boolean setCancelled() {
        attemptedSetting = true;
        ResolvingFuture target = future;
        boolean wasSet = target != null && target.delegate.cancel(true);
        if (wasSet) {
            setCompleted();
        }
        return wasSet;
    }

    /** Runs when the future is cancelled from outside. */
    public final void addCancellationListener(Runnable runnable, java.util.concurrent.Executor executor) {
        ResolvableFuture cancellation = cancellationFuture;
        if (cancellation != null) {
            cancellation.addListener(runnable, executor);
        }
    }

    private void setCompleted() {
        tag = null;
        future = null;
        cancellationFuture = null;
    }

    @Override
    protected void finalize() {
        ResolvingFuture target = future;
        if (target != null && !target.isDone()) {
            target.delegate.setException(new IllegalStateException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + tag));
        }
        if (!attemptedSetting && cancellationFuture != null) {
            cancellationFuture.set(null);
        }
    }
}
