/*
 * Reacts to a click on a settings row in one of three ways, chosen by kind. Kind 0 starts a media
 * rescan task unless one is running. Kind 1 opens a multiple-choice dialog whose checked rows are
 * joined into the stored value on OK. Any other kind opens a single-choice dialog that applies a
 * row as soon as it is picked.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;
import android.view.View;

import com.draravel.omnia.fragment.settings.LibraryFragment;

import java.lang.ref.WeakReference;

/**
 * Click handler of the settings rows; kind picks the owner: 0 LibraryFragment (rescan the library),
 * 1 DelimiterListPref (multiple-choice list), 2 ChoiceModel (single-choice list).
 */
public final class IndexClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Picks the type owner is cast to at click time; a mismatched owner throws ClassCastException
     * there.
     */
    public final int kind;
    public final Object owner;

    public IndexClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 0: {
                LibraryFragment fragment = (LibraryFragment) owner;
                Activity activity = fragment.getActivity();
                // One rescan at a time; MediaScanTask clears the flag when it ends.
                if (activity == null || fragment.rescanPref.scanning) {
                    // Returning true marks the click handled even when nothing was started.
                    return true;
                }
                MediaScanTask task = new MediaScanTask();
                // Only the application context is kept, and weakly, so the task does not hold the
                // activity.
                task.contextRef = new WeakReference<>(activity.getApplicationContext());
                // No scan panel here: progress goes to the row through fragmentHolder.
                task.viewRef = new WeakReference<View>(null);
                task.fragmentHolder = new DelegateHolder(0, this);
                task.mediaFilter = new MediaFilter(5, task);
                // Runs on the shared Executors2.executor rather than AsyncTask's default serial
                // executor.
                task.executeOnExecutor(Executors2.executor, new Void[0]);
                return true;
            }
            case 1: {
                final DelimiterListPref pref = (DelimiterListPref) owner;
                String current = pref.getStoredValue();
                // Rows are checked by substring match on the stored value; for example, stored
                // "ac" with values "a", "b", "c" gives true, false, true.
                final boolean[] checked = new boolean[pref.entryValues.length];
                for (int i = 0; i < checked.length; i++) {
                    checked[i] = current != null && current.contains(pref.entryValues[i]);
                }
                new AlertDialog.Builder(preference.getContext())
                        .setTitle(pref.dialogTitle != null ? pref.dialogTitle : pref.getTitle())
                        .setMultiChoiceItems(pref.entries, checked, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // The same array seeds the dialog and tracks the toggles; Cancel
                                // discards them because only OK writes the value.
                                checked[which] = isChecked;
                            }
                        })
                        .setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Joined in list order with no separator.
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < checked.length; i++) {
                                    if (checked[i]) {
                                        sb.append(pref.entryValues[i]);
                                    }
                                }
                                // For example, rows checked true, false, true over values "a",
                                // "b", "c" store "ac"; no checked row stores "".
                                DelimiterListPref.applyValue(pref, sb.toString());
                            }
                        })
                        .setNegativeButton(StringResources.cancel, null)
                        .show();
                return true;
            }
            // Every kind other than 0 and 1 lands here.
            default: {
                final ChoiceModel model = (ChoiceModel) owner;
                new AlertDialog.Builder(preference.getContext())
                        .setTitle(model.dialogTitle != null ? model.dialogTitle : model.getTitle())
                        .setSingleChoiceItems(model.entries, model.getValueIndex(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // There is no OK button: a tap stores and applies the choice at
                                // once, then closes the dialog.
                                model.current = which;
                                ChoiceModel.apply(model, which);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(StringResources.cancel, null)
                        .show();
                return true;
            }
        }
    }
}
