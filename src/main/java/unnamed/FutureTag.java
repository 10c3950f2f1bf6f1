/*
 * Resolvable future whose pending description shows the tag of the Completer read from the wrapped
 * ResolvingFuture's completerRef. set and setException only call the superclass, but being public
 * they let the value or error be supplied from outside.
 */
package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class FutureTag extends AbstractResolvableFuture {
    public final ResolvingFuture future;

    public FutureTag(ResolvingFuture resolvingFuture) {
        this.future = resolvingFuture;
    }

    @Override
    public final String pendingToString() {
        Completer taskState = (Completer) this.future.completerRef.get();
        if (taskState == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return "tag=[" + taskState.tag + "]";
    }

    @Override
    public final boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public final boolean setException(Throwable error) {
        return super.setException(error);
    }
}
