/*
 * Blocks the calling thread until a Task completes or a short timeout passes, then returns the
 * result or throws an exception that matches the outcome. The completion listener is registered on
 * continuationExecutor, a dedicated single thread, so a blocked main-thread caller is not needed
 * to run it. The listener wraps the latch the caller waits on.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TaskAwaiter {
    public static final ExecutorService continuationExecutor = LyricsUtils.buildSingleThreadExecutor("awaitEvenIfOnMainThread task continuation executor");

    public static Object awaitResult(Task task) {
        try {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            task.addOnCompleteListener(continuationExecutor, new FocusListener(16, countDownLatch));
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // Main-thread callers wait up to 3 s and others up to 4 s. The await result is
                // ignored, and the task's state alone decides the outcome.
                countDownLatch.await(3, TimeUnit.SECONDS);
            } else {
                countDownLatch.await(4, TimeUnit.SECONDS);
            }
            if (task.isSuccessful()) {
                return task.getResult();
            }
            // States are checked in order: success, cancellation, completed failure, and finally
            // timeout if the task is still running.
            if (task.canceled) {
                throw new CancellationException("Task is already canceled");
            }
            if (task.isComplete()) {
                throw new IllegalStateException(task.getException());
            }
            throw new TimeoutException();
        } catch (Throwable thrown) {
            // Rethrows everything unchanged, including InterruptedException from await and the
            // exceptions built above, without declaring checked ones.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime; the RuntimeException return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
