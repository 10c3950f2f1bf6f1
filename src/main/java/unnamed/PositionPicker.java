/*
 * A subclass supplies onPositionPicked, which receives the chosen value when OK is pressed. The
 * constructor reads the stored value and clamps it into the picker's range, so a stored 0 shows as
 * 1 and a stored 500 shows as 120. Cancel has no listener and leaves everything as it was.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.NumberPicker;

/**
 * Picks the "playbackPosition" value (1 to 120, default 10) from which a song's position is saved.
 * OK hands it to onPositionPicked; nothing is stored here.
 */
public abstract class PositionPicker extends AlertDialog {
    public final NumberPicker picker;

    public PositionPicker(Context context) {
        super(context);
        setTitle(StringResources.save_position);
        picker = new NumberPicker(context);
        picker.setMinValue(1);
        picker.setMaxValue(120);
        picker.setValue(Math.max(1, Math.min(120,
                PreferenceManager.getDefaultSharedPreferences(context).getInt("playbackPosition", 10))));
        setView(picker);

        setButton(BUTTON_POSITIVE, context.getString(StringResources.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing focus makes the NumberPicker take in a number still being typed in its
                // edit field before getValue reads it.
                picker.clearFocus();
                onPositionPicked(picker.getValue());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }

    public abstract void onPositionPicked(int position);
}
