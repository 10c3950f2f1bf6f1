package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The tag-encoding chooser with an owner: once a choice is saved, DialogClickListener type 7 acts
 * on it by mode (0: a settings entry's summary is updated; otherwise the owning MainActivity
 * rescans the library).
 */
public final class EncodingDialog extends EncodingChooserDialog {
    public final Object owner;
    public final int mode;

    public EncodingDialog(Context context, Object owner, int mode) {
        super(context);
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onEncodingChanged() {
        new DialogClickListener(7, this).onClick(this, DialogInterface.BUTTON_POSITIVE);
    }
}
