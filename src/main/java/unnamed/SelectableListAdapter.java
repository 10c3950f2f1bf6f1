/*
 * Backs a list of check box rows, taking each row's text from getLabel and reading its checked
 * state from the owner, by owner type, on every getView. Because rows are recycled, each bind
 * clears the listener and resets visibility and clickability before applying the owner's state.
 * Only for a FolderPickerFragment owner is the box clickable and given a listener; for the other
 * owners it only mirrors the owner's state.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draravel.omnia.model.Playlist;

import java.util.List;

/**
 * Rows with a check box (layout multi_choice) for the app's pick-several dialogs. The owner holds
 * what is checked: SetAsRingtoneDialog its flags, PlaylistSelector and FolderPickerFragment their
 * selected items, MediaScanDialog its selected paths.
 */
public class SelectableListAdapter extends BaseAdapter {
    public final Object owner;
    public final Context context;
    public List items;

    public SelectableListAdapter(Object owner, Context context, List items) {
        this.owner = owner;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The row's text. */
    public CharSequence getLabel(Object item) {
        if (item instanceof Playlist) {
            return ((Playlist) item).name;
        }
        if (item instanceof SelectableItem) {
            SelectableItem folder = (SelectableItem) item;
            // The root item, and a file whose name is empty such as the file-system root, show the
            // full path instead of a blank label.
            return folder == FolderPickerFragment.ROOT_ITEM || folder.file.getName().length() == 0 ? folder.file.getPath() : folder.file.getName();
        }
        return String.valueOf(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(LayoutIds.multi_choice, parent, false);
        CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.checkbox);
        Object item = getItem(position);
        ((TextView) view.findViewById(ViewIds.text)).setText(getLabel(item));
        // Cleared before setChecked so that a recycled view's old listener does not fire for the
        // new row's state.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setClickable(false);
        if (owner instanceof SetAsRingtoneDialog) {
            // alarmFlags is indexed by row position, so its order must follow items.
            checkBox.setChecked(((SetAsRingtoneDialog) owner).alarmFlags[position]);
        } else if (owner instanceof PlaylistSelector) {
            checkBox.setChecked(((PlaylistSelector) owner).selectedItems.contains(item));
        } else if (owner instanceof MediaScanDialog) {
            checkBox.setChecked(((MediaScanDialog) owner).selectedPaths.contains(item));
        } else if (owner instanceof FolderPickerFragment) {
            // A tap on the row opens the folder; the box alone checks it.
            if (item == FolderPickerFragment.ROOT_ITEM) {
                // INVISIBLE rather than GONE keeps the box's space, so the root row's text lines
                // up with the others.
                checkBox.setVisibility(View.INVISIBLE);
            } else {
                checkBox.setChecked(((FolderPickerFragment) owner).selectedItems.contains(item));
                checkBox.setClickable(true);
                checkBox.setOnCheckedChangeListener(new CheckedItemListener(new HostRef(owner), (SelectableItem) item));
            }
        }
        ViewTintHelper.tintCheckBox(checkBox);
        return view;
    }
}
