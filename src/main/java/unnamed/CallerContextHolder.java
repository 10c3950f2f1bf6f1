/*
 * Holds four references set once in the constructor: the block, stored as a SuspendLambdaBase, an
 * observer, a Task and a Transformer. It declares no methods of its own.
 */
package unnamed;

public final class CallerContextHolder extends AbstractCallerContext {
    public final SuspendLambdaBase transport;
    public final ContextObserver observer;
    public final Task scheduler;
    public final Transformer callerContext;

    public CallerContextHolder(SuspendBlock block, ContextObserver observer, Task scheduler, Transformer callerContext) {
        super();
        // The cast throws ClassCastException when the block passed in is any SuspendBlock that is
        // not a SuspendLambdaBase.
        this.transport = (SuspendLambdaBase) block;
        this.observer = observer;
        this.scheduler = scheduler;
        this.callerContext = callerContext;
    }
}
