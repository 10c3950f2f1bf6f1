/*
 * Shows the given choices as plain rows in an AppCompat alert dialog with a Cancel button. The
 * dialog is its own row click listener, so a tap closes it and reports the row's index.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a title and a list of choices; picking one closes the dialog and tells the
 * listener which (its index).
 */
public final class ListDialog extends AlertDialog implements AdapterView.OnItemClickListener {
    public final CharSequence[] items;
    public final DialogInterface.OnClickListener listener;

    public ListDialog(Context context, int titleRes, CharSequence[] items, DialogInterface.OnClickListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
        setTitle(titleRes);
        ListView list = new ListView(context);
        // Rows show each item's text in the array's order, so a row position is also the index
        // into items.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(this);
        setView(list);
        // Cancel has no listener: it only closes the dialog and the listener is not told.
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first; then the listener gets this dialog and the row position,
        // and with a null listener the tap only closes the dialog.
        dismiss();
        if (listener != null) {
            listener.onClick(this, position);
        }
    }
}
