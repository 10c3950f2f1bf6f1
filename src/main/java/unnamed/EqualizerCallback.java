package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.dialog.PremiumDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Waits for the premium gate to open for one locked page. checkUnlocked answers at once when the
 * gate is open, else shows the PremiumDialog with this callback as its delegate; onUnlocked runs
 * when a trial starts from that dialog or when the purchase manager reports new purchases and the
 * gate is open after them.
 */
public abstract class EqualizerCallback implements ListResultListener {
    public final Context context;
    public final SharedPreferences preferences;
    public WeakReference<PremiumDialog> dialogRef;

    public EqualizerCallback(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isUnlocked(SharedPreferences prefs) {
        return EffectPrefs.isAllowed(prefs);
    }

    public abstract void onUnlocked();

    public final boolean checkUnlocked() {
        if (isUnlocked(preferences)) {
            return true;
        }
        showPremiumDialog();
        return false;
    }

    public final void showPremiumDialog() {
        Activity activity = AppUtils.getActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PremiumDialog dialog = new PremiumDialog();
        if (this instanceof EqualizerListener) {
            // PremiumDialogClickListener unlocks an EqualizerListener's page itself after a trial
            // starts.
            dialog.delegate = new DelegateHolder(0, this);
        } else {
            // Other callbacks hear of it when the dialog closes with the gate open.
            dialog.callback = this;
        }
        if (activity instanceof MusicActivity) {
            dialog.purchaseManager = ((MusicActivity) activity).getPlayback();
        }
        dialog.show(activity.getFragmentManager(), "premium");
        dialogRef = new WeakReference<>(dialog);
    }

    public final PremiumDialog getShowingDialog() {
        PremiumDialog dialog = dialogRef == null ? null : dialogRef.get();
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            return dialog;
        }
        return null;
    }

    /**
     * An open dialog is rebuilt for the new orientation.
     */
    public final void onOrientationChanged() {
        PremiumDialog dialog = getShowingDialog();
        if (dialog != null) {
            dialog.dismiss();
            showPremiumDialog();
        }
    }

    @Override
    public void onItemsAdded(ArrayList addedItems) {
        if (isUnlocked(preferences)) {
            PremiumDialog dialog = getShowingDialog();
            if (dialog != null) {
                // Unlocked here, not again by the dialog's close.
                dialog.callback = null;
                dialog.dismiss();
            }
            onUnlocked();
        }
    }

    @Override
    public void onItemsRemoved(ArrayList removedItems) {
    }
}
