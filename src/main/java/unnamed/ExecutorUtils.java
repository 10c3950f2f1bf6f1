package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Executor helpers.
 */
public abstract class ExecutorUtils {
    /**
     * Shuts the executor down and waits for its tasks to finish; an interrupt cancels the running
     * tasks and keeps the thread's interrupt flag.
     */
    public static void shutdownQuietly(ExecutorService executor) {
        executor.shutdown();
        try {
            while (!executor.awaitTermination(1, TimeUnit.DAYS)) {
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
