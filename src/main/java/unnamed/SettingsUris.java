package unnamed;

import android.net.Uri;

/** The settings content MultiHolder's settings reader watches for changes. */
public final class SettingsUris {
    public static final Uri observedUri = QueryTask.CONTENT_URI;

    private SettingsUris() {
    }
}
