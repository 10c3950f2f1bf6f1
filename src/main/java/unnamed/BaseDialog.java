package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Base of the app's alert dialogs: an AlertDialog whose subclasses build their content view in
 * onCreate (setDialogView) and add their buttons with setButton.
 */
public abstract class BaseDialog extends AlertDialog {
    public BaseDialog(Context context) {
        super(context);
    }

    /** Sets the dialog's content below its title; call before super.onCreate. */
    public final void setDialogView(View view) {
        setView(view);
    }
}
