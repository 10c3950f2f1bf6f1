/*
 * ListenableFuture whose result and listeners live in a FutureTag delegate, while a Completer is
 * held only weakly. Every method except cancel forwards straight to the delegate, and cancel also
 * detaches the completer once the delegate is actually cancelled.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ResolvingFuture implements ListenableFuture {
    /**
     * Weak, so this future does not keep the completer alive; if it has been collected, cancel
     * still cancels the delegate but skips the cleanup.
     */
    public final WeakReference<Completer> completerRef;
    public final FutureTag delegate = new FutureTag(this);

    public ResolvingFuture(Completer completer) {
        this.completerRef = new WeakReference<>(completer);
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        this.delegate.addListener(listener, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterrupt) {
        Completer completer = (Completer) this.completerRef.get();
        boolean cancelled = this.delegate.cancel(mayInterrupt);
        // Cleanup runs only when the delegate reports a successful cancel: it drops the
        // completer's tag and future and completes its cancellationFuture with null.
        if (cancelled && completer != null) {
            completer.tag = null;
            completer.future = null;
            completer.cancellationFuture.set(null);
        }

        return cancelled;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
