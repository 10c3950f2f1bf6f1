package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The gain picker of a GainClickListener. OK stores the chosen tenths of a dB in value and hands
 * the dialog to DialogClickListener type 8, which saves it as "gainPreamp" (mode 0) or
 * "gainDefault" (any other mode) when it differs from initialValue.
 */
public final class GainDialog extends DecibelDialog {
    public final Object owner;
    public final int mode;
    public final int initialValue;
    public int value;

    public GainDialog(Object owner, Context context, int titleRes, int value, int min, int max, int mode) {
        super(context, titleRes, value, min, max);
        this.owner = owner;
        this.mode = mode;
        this.initialValue = value;
        this.value = value;
    }

    @Override
    public void onValueSelected(int value) {
        this.value = value;
        new DialogClickListener(8, this).onClick(this, DialogInterface.BUTTON_POSITIVE);
    }
}
