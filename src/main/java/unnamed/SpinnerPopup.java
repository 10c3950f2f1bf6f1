package unnamed;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * The drop-down list of a spinner (ListItemClickListener kind 0): a tap selects the row in the
 * spinner, reports it to the spinner's item click listener and closes the list.
 */
public final class SpinnerPopup extends ListPopupWindow {
    public final Spinner spinner;
    public ListAdapter adapter;

    public SpinnerPopup(Context context, Spinner spinner) {
        super(context);
        this.spinner = spinner;
        setAnchorView(spinner);
        setModal(true);
        setOnItemClickListener(new ListItemClickListener(0, this));
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }
}
