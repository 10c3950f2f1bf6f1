package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Library (crash reporter): the controller. e runs its jobs one at a time; log holds the
 * breadcrumb and crash lines in the order they were written.
 */
public final class ag {
    public final Worker e = new Worker();
    public final List<String> log = new ArrayList<>();

    /** Runs jobs in order on one background thread. */
    public static final class Worker {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void H(Runnable runnable) {
            executor.execute(runnable);
        }

        /** The returned task completes with the task the callable gives. */
        public Task I(Callable<Task> callable) {
            return Tasks.call(executor, callable).continueWithTask(task -> (Task) task.getResult());
        }
    }
}
