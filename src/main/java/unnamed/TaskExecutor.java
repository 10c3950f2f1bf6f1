/*
 * Thread pool that wraps each submitted Runnable in a PriorityFutureTask, can be resized at
 * runtime and closes through ExecutorUtils. submit requires every task to be an ExecutorTask,
 * because the cast throws ClassCastException for any other Runnable.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor extends ThreadPoolExecutor implements AutoCloseable {

    @Override
    public final void close() {
        ExecutorUtils.shutdownQuietly(this);
    }

    @Override
    public final Future<?> submit(Runnable task) {
        PriorityFutureTask futureTask = new PriorityFutureTask((ExecutorTask) task);
        this.execute(futureTask);
        return futureTask;
    }

    public final void resizePool(int size) {
        // ThreadPoolExecutor rejects a core size above the maximum, so growing raises the maximum
        // first: core 2, max 4, size 8 gives max 8, then core 8. Shrinking sets core first, then
        // the maximum; a size below 1 ends in IllegalArgumentException.
        if (size > this.getMaximumPoolSize()) this.setMaximumPoolSize(size);
        this.setCorePoolSize(size);
        this.setMaximumPoolSize(size);
    }

    public TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit,
                 BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
}
