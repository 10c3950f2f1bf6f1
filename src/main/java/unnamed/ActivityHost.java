package unnamed;

import android.app.Activity;

/**
 * Holds the activity a background task (BugReportTask) starts its result from.
 */
public final class ActivityHost {
    public final Activity activity;

    public ActivityHost(Activity activity) {
        this.activity = activity;
    }
}
