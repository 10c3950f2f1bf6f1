/*
 * Continuation frame for a suspending call. It keeps the label and the saved invoker between
 * suspensions, and on resume it stores the result and calls the invoker again with itself.
 */
package unnamed;

public final class FrameContinuation extends BaseContinuation {
    public final SuspendInvoker invoker;
    public SuspendInvoker savedInvoker;
    public int label;
    public Object result;

    public FrameContinuation(SuspendInvoker suspendInvoker, BaseContinuation continuation) {
        super(continuation);
        this.invoker = suspendInvoker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low label bits (label 1 becomes 0x80000001), so the
        // invoker can tell this is a resumed frame.
        this.label |= Integer.MIN_VALUE;
        return this.invoker.invoke(this);
    }
}
