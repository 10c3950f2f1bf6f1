package unnamed;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.draravel.omnia.MainActivity;

/**
 * Buttons of MainActivity's permission dialogs. action 0: ask for all-files access (Android 11
 * and later); 1: ask again for the storage permissions (request 1011); 2: leave the app.
 */
public final class DialogButtonAction implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public DialogButtonAction(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                StorageAccessDialog.requestAllFilesAccess(activity);
                return;
            case 1:
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 1011);
                return;
            default:
                activity.finish();
        }
    }
}
