/*
 * Dispatches each runnable by enqueueing it on executor with the default options; executor must be
 * assigned before dispatch is called, or the call throws NullPointerException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public abstract class DispatcherWrapper extends DispatcherBase {
    public TaskExecutor executor;

    @Override // unnamed.DispatcherBase
    public final void dispatch(Transformer transformer, Runnable runnable) {
        TaskExecutor coroutineScheduler = this.executor;
        AtomicLongFieldUpdater updater = TaskExecutor.counterUpdater;
        coroutineScheduler.enqueue(runnable, DispatchOptions.DEFAULT);
    }
}
