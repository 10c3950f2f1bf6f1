package unnamed;

import android.os.Build;
import android.os.Environment;

/**
 * Whether the app holds all-files access (MANAGE_EXTERNAL_STORAGE), which exists from Android 11.
 */
public final class StorageAccess {

    private StorageAccess() {
    }

    public static boolean hasAllFilesAccess() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
    }
}
