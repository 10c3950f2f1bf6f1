/*
 * Opens the measurement preferences file on the first getPreferences call and reuses it after
 * that. Each call runs checkOnWorkerThread before anything else. The file is opened with mode 0,
 * which is Context.MODE_PRIVATE.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference file of the copied Firebase measurement code, opened on first use.
 */
public final class PrefsStore extends ConfiguredBase {
    public final Context context;
    public SharedPreferences preferences;

    public PrefsStore(ConfigHolder config, Context context) {
        super(config);
        this.context = context;
    }

    public SharedPreferences getPreferences() {
        checkOnWorkerThread();
        if (this.preferences == null) {
            this.preferences = this.context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        }
        return this.preferences;
    }
}
