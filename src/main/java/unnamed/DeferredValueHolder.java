/*
 * Completes a linked future with a value at most once. As a last resort, it fails the future when
 * the holder is garbage collected while the future is still unfinished. complete marks the holder
 * as set and compare-and-swaps the value into the future, waking any waiters. finalize fails a
 * pending future with an error that names the tag. It runs the fallback with null if complete was
 * never called.
 */
package unnamed;

public final class DeferredValueHolder {

    public boolean set;

    public Fallback fallback;

    public FutureRef future;

    public Object tag;

    public final void complete(Object obj) {
        // set is marked even when there is no future or the swap fails, so finalize will then skip
        // the fallback.
        this.set = true;

        FutureRef futureHolder = this.future;
        if (futureHolder != null) {
            FutureDelegate node = futureHolder.delegate;

            // A null result is stored as a sentinel, because the swap below treats null as "not
            // yet completed".
            Object value = obj == null ? ResolvableFutureBase.NULL_SENTINEL : obj;

            // The swap succeeds only while the future is unset. Only on success are the tag,
            // future and fallback references dropped.
            if (ResolvableFutureBase.ATOMIC_HELPER.casValue(node, null, value)) {
                ResolvableFutureBase.releaseWaiters(node);
                this.tag = null;
                this.future = null;
                this.fallback = null;
            }
        }
    }

    @Override
    public final void finalize() {
        FutureRef futureHolder = this.future;
        if (futureHolder != null) {
            ResolvableFutureBase node = futureHolder.delegate;

            if (!node.isDone()) {
                ErrorInfo error = new ErrorInfo(3, "The completer object was garbage collected - this future would otherwise never complete. The tag was: ".concat(String.valueOf(this.tag)));
                FailureValue failure = new FailureValue(error);
                if (ResolvableFutureBase.ATOMIC_HELPER.casValue(node, null, failure)) {
                    ResolvableFutureBase.releaseWaiters(node);
                }
            }
        }

        if (!this.set) {
            Fallback fallback = this.fallback;
            if (fallback != null) {
                fallback.execute(null);
            }
        }
    }
}
