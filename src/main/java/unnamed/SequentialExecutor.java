package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Runs the tasks given to it one at a time, in order, on the executor it wraps. The worker is a
 * TaggedRunnable of kind 8; state: 1 idle, 2 queuing, 3 queued, 4 running.
 */
public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public final Executor executor;
    public final TaggedRunnable worker = new TaggedRunnable(this);
    public int state = 1;
    public long runCount;

    public SequentialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            // A worker already queued or running picks the task up.
            if (state == 3 || state == 4) {
                return;
            }
            state = 2;
        }
        try {
            executor.execute(worker);
        } catch (RuntimeException | Error e) {
            synchronized (queue) {
                queue.remove(task);
                state = 1;
            }
            throw e;
        }
        synchronized (queue) {
            if (state == 2) {
                state = 3;
            }
        }
    }
}
