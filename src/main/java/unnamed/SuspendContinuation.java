/*
 * Continuation used by SuspendInvoker.invokeSuspend. resumeWith stores the result, sets the sign
 * bit of label and re-enters invokeSuspend with this object, whose fields hold state across
 * suspension.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
   public final SuspendInvoker owner;
   public Object result;
   public int label;
   public SuspendInvoker callee;
   public CallContext context;
   public Object data;

   public SuspendContinuation(SuspendInvoker owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object resumeWith(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SuspendInvoker.invokeSuspend(this.owner, null, this);
   }
}
