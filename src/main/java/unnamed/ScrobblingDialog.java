/*
 * Shows a single Last.fm check box preloaded from the "scrobbling" preference. Its state is
 * written back only when OK is pressed; Cancel or dismissing leaves the stored value untouched.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

/**
 * Turns scrobbling of played songs to Last.fm on or off; the choice is stored under "scrobbling"
 * (default off) for the playback reporter.
 */
public class ScrobblingDialog extends AlertDialog {
    public final CheckBox lastFmBox;

    public ScrobblingDialog(Activity activity) {
        super(activity);
        setTitle(StringResources.scrobbling);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        lastFmBox = new CheckBox(activity);
        lastFmBox.setText("Last.fm");
        lastFmBox.setChecked(prefs.getBoolean("scrobbling", false));
        // 16 dp converted to pixels for the current screen density, applied on every side.
        int padding = (int) AppHelper.dpToPixels(activity.getResources(), 16);
        lastFmBox.setPadding(padding, padding, padding, padding);
        setView(lastFmBox);

        setButton(BUTTON_POSITIVE, activity.getString(StringResources.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The box is read at click time, and apply() stores the value without blocking the
                // UI thread.
                prefs.edit().putBoolean("scrobbling", lastFmBox.isChecked()).apply();
            }
        });
        // With a null listener, Cancel only closes the dialog.
        setButton(BUTTON_NEGATIVE, activity.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }
}
