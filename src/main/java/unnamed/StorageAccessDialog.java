package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.draravel.omnia.MainActivity;

/**
 * Tells the user, on Android 11 and later, that the app needs access to all files to read the
 * music library. MainActivity adds the button that opens the system setting (request 1021).
 */
public final class StorageAccessDialog extends AlertDialog {
    public StorageAccessDialog(MainActivity activity) {
        super(activity);
        setTitle(activity.getString(StringResources.permission_needed));
        setMessage(activity.getString(StringResources.permission_required_desc));
    }

    /** Opens the system page granting this app all-files access; the answer comes as request 1021. */
    public static void requestAllFilesAccess(MainActivity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, 1021);
        } catch (Throwable ex) {
            // Some devices have no per-app page; the general list is opened instead.
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), 1021);
        }
    }
}
