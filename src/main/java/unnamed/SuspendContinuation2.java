/*
 * Continuation that stores the value it resumes with, sets the sign bit of label, and passes
 * itself back into the invoker's execute, returning whatever execute returns.
 */
package unnamed;

public final class SuspendContinuation2 extends BaseContinuation {
    public Object result;
    public int label;
    public final SuspendInvoker context;
    public SuspendInvoker invoker;

    public SuspendContinuation2(SuspendInvoker continuationWrapper, BaseContinuation completion) {
        super(completion);
        this.context = continuationWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, e.g. label 1 becomes 0x80000001, and
        // the low bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.context.execute(this);
    }
}
