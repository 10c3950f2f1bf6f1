/*
 * Handles list item clicks by kind. Kind 15 toggles one row's flag in a SetAsRingtoneDialog and
 * redraws the list; any other kind throws.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A list item click picked by kind. Kind 15: a row of SetAsRingtoneDialog (alarm, notification,
 * ringtone) is checked or unchecked.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;

    public ItemClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 15: {
                SetAsRingtoneDialog dialog = (SetAsRingtoneDialog) owner;
                // A position outside alarmFlags is ignored, so the dialog is left unchanged.
                if (position >= 0 && position < dialog.alarmFlags.length) {
                    dialog.alarmFlags[position] = !dialog.alarmFlags[position];
                    if (dialog.adapter != null) {
                        // Redraws the rows so their check marks follow the flipped flag.
                        dialog.adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            default:
                // Any kind other than 15 fails loudly at click time.
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
