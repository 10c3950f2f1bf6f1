/*
 * A list dialog that shows a fixed string array under an optional title. Taps on a row go to a
 * ListItemClickListener built with code 16 and this dialog, which exposes the stored
 * onItemSelected listener.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

public final class ChoiceDialog2 extends TextListDialog {
    public final int titleResId;

    public final String[] items;

    public final ImageOptionsListener onItemSelected;

    public ChoiceDialog2(FragmentActivity activity, int titleResId, String[] items, ImageOptionsListener imgOptionsListener) {
        super(activity);
        // Touching outside the dialog cancels it.
        super.setCanceledOnTouchOutside(true);
        this.titleResId = titleResId;
        this.items = items;
        this.onItemSelected = imgOptionsListener;
    }

    @Override
    public final String getMessage() {
        // No message text, so the dialog body is only the list.
        return null;
    }

    @Override
    public final CharSequence getTitle() {
        // A titleResId of 0 means no title, so null is returned instead of resolving resource 0.
        return this.titleResId == 0 ? null : super.getContext().getText(this.titleResId);
    }

    @Override
    public final void populateList(ListView listView) {
        listView.setAdapter(new ArrayAdapter<>(super.getContext(), LayoutIds.list_item, this.items));
        listView.setOnItemClickListener(new ListItemClickListener(16, this));
    }
}
