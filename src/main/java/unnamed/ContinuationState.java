/*
 * Keeps the suspended call's locals and resume state for the owning invoker; resuming stores the
 * passed result and re-enters the owner's execute with this state.
 */
package unnamed;

import java.io.FileInputStream;

public final class ContinuationState extends BaseContinuation {
    public SuspendInvoker helper;
    public FileInputStream stream;
    public Object result;
    public int flags;
    public final SuspendInvoker owner;
    public ContinuationState(SuspendInvoker owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }
    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        // Sets the top bit of flags before re-entering execute and leaves the other bits as they
        // were.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
