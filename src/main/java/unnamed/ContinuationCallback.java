package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Runs when a task completes and gives the value that follows from it.
 */
public interface ContinuationCallback {
    Object getValue(Task task);
}
