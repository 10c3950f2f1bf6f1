/*
 * Holds a continuation's state for a suspending call on a ContinuationOwner: saved inputs, state,
 * target, last value, result and a label.
 */
package unnamed;

public final class SuspendContinuation3 extends BaseContinuation {
    public ContinuationOwner fieldDispatcher;

    public SuspendInput savedInput;

    public SuspendState savedState;

    public SuspendTarget savedTarget;

    public Object lastValue;

    public Object result;

    public int label;

    public final ContinuationOwner dispatcher;

    public SuspendContinuation3(ContinuationOwner continuationOwner, BaseContinuation continuation) {
        super(continuation);
        this.dispatcher = continuationOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before control returns to the owner, while the low bits
        // keep the saved label. resume gets null and this continuation.
        this.label |= Integer.MIN_VALUE;
        return dispatcher.resume(null, this);
    }
}
