package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.draravel.omnia.MusicActivity;

/**
 * Asks the user to pick the root of an SD card in the system folder picker, so the app may write
 * to it. OK opens the picker for the activity's result; cancelling marks the request cancelled and
 * wakes the thread waiting on FileUtils.volumeLock.
 */
public final class SdCardAccessDialog extends AlertDialog implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {
    public final MusicActivity activity;
    public final int requestCode;

    public SdCardAccessDialog(MusicActivity activity, int requestCode, String volumeName) {
        super(activity);
        this.activity = activity;
        this.requestCode = requestCode;
        setTitle(volumeName != null ? volumeName : activity.getString(StringResources.sd_card));
        setMessage(activity.getString(StringResources.sd_card_message));
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), this);
        setOnCancelListener(this);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            try {
                activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode);
                return;
            } catch (Throwable ex) {
                Logger2.reportException(ex);
            }
        }
        onCancel(dialog);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        synchronized (FileUtils.volumeLock) {
            FileUtils.volumeLock.cancelled = true;
            FileUtils.volumeLock.notify();
        }
    }
}
