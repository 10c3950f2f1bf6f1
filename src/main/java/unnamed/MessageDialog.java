package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a title and a message; the caller adds its buttons.
 */
public final class MessageDialog extends AlertDialog {
    public MessageDialog(Context context, CharSequence title, CharSequence message) {
        super(context);
        setTitle(title);
        setMessage(message);
    }
}
