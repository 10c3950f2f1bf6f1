package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Sends the crash reports kept on the device; the task completes when they are sent.
 */
public interface Listener {
    Task sendCachedReports(Object settings);
}
