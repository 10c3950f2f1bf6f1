package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Told when a settings fetch task completes, successfully or not.
 */
public interface SettingsListener {
    Object onSettingsFetched(Task task);
}
