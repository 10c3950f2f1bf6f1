package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A job for TaskExecutor: runs with a priority, and jobs of equal priority run in the order made.
 */
public abstract class ExecutorTask implements Runnable {
    private static final AtomicInteger NEXT_SEQUENCE = new AtomicInteger();

    public final int priority;
    public final int sequence;

    public ExecutorTask(int priority) {
        this.priority = priority;
        this.sequence = NEXT_SEQUENCE.getAndIncrement();
    }
}
