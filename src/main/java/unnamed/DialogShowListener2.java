/*
 * Installs click handling on a RaterDialog's buttons once it is shown, because getButton returns
 * them only after showing. Mode 0 routes the positive and negative buttons to PromptButtonListener
 * instances that keep a reference to this listener. Other modes disable the positive button and
 * route its clicks to DispatchClickListener(27, dialog).
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {

    public final int mode;
    public final RaterDialog dialog;

    public DialogShowListener2(RaterDialog raterDialog, int n) {
        super();
        mode = n;
        dialog = raterDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (mode) {
            case 0: {
                final AlertDialog alertDialog = dialog;
                // Setting a listener directly on a button replaces the dialog's default handling,
                // which would dismiss it on click.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PromptButtonListener(this, 0));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new PromptButtonListener(this, 1));
                break;
            }
            default: {
                final RaterDialog raterDialog = dialog;
                View button = raterDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // The positive button starts disabled; nothing here enables it again.
                raterDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                button.setOnClickListener(new DispatchClickListener(27, raterDialog));
                break;
            }
        }
    }
}
