/*
 * The two constructors choose the rows, the adapter and the listener kinds, then both run init,
 * which builds the ListView and the three buttons. selectedItems records which rows are checked,
 * and updateSelection derives items from it and sets the state of the OK and neutral buttons.
 * updateSelection runs at the end of init, again in onCreate, after toggleAll, and through the two
 * public update methods that the row listeners can call. When getButton gives null, that button is
 * left unchanged, and the call in onCreate applies the state again.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.collection.ArraySet;

import com.draravel.omnia.fragment.MainPlaylistFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks playlists for a backup (rows are the playlists; OK is DialogClickListener kind 2) or
 * playlist backups to restore (rows are MediaItems; OK is kind 25). items holds the checked rows
 * in list order; OK is enabled while there is one.
 */
public final class PlaylistSelector extends BaseDialog {
    public final Object owner;
    public final List rows;
    public final ArraySet selectedItems = new ArraySet();
    public final ArrayList items = new ArrayList();
    public final BaseAdapter adapter;

    /** Backup: every playlist, all checked. */
    public PlaylistSelector(MainPlaylistFragment fragment, Activity activity) {
        super(activity);
        this.owner = fragment;
        this.rows = CoroutineUtils.getPlaylists(activity, false);
        this.adapter = new SelectableListAdapter(this, activity, rows);
        selectedItems.addAll(rows);
        init(StringResources.backup, new ListItemClickListener(1, this), new DialogClickListener(2, this));
    }

    /** Restore: the backups found, none checked. */
    public PlaylistSelector(Activity activity, ArrayList backups, Activity owner) {
        super(activity);
        this.owner = owner;
        this.rows = backups;
        this.adapter = new MediaAdapter(this, activity, rows);
        init(StringResources.restore, new ListItemClickListener(13, this), new DialogClickListener(25, this));
    }

    private void init(int titleRes, ListItemClickListener rowListener, DialogClickListener okListener) {
        setTitle(titleRes);
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(rowListener);
        setDialogView(listView);
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(StringResources.ok), okListener);
        setButton(DialogInterface.BUTTON_NEUTRAL, getContext().getString(StringResources.select_all), (DialogInterface.OnClickListener) null);
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
        setOnShowListener(new DialogShowListener(this, 3));
        updateSelection();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateSelection();
    }

    public final void updatePlaylistSelection() {
        updateSelection();
    }

    public final void updateMediaSelection() {
        updateSelection();
    }

    /** The neutral button: checks every row, or none when all are checked. */
    public final void toggleAll() {
        // The comparison uses set and row counts. Example: with 2 of 5 rows checked, all 5 become
        // checked; with 5 of 5 checked, the set is emptied.
        if (selectedItems.size() < rows.size()) {
            selectedItems.addAll(rows);
        } else {
            selectedItems.clear();
        }
        // The adapter is refreshed before updateSelection, so the check marks and the buttons
        // change together.
        adapter.notifyDataSetChanged();
        updateSelection();
    }

    private void updateSelection() {
        items.clear();
        // The loop walks rows rather than the set, so items keeps list order, which ArraySet does
        // not keep.
        for (Object row : rows) {
            if (selectedItems.contains(row)) {
                items.add(row);
            }
        }
        Button ok = getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok != null) {
            ok.setEnabled(!items.isEmpty());
        }
        Button all = getButton(DialogInterface.BUTTON_NEUTRAL);
        if (all != null) {
            // With no rows, the label stays select_all, because an empty list never counts as
            // fully checked.
            all.setText(!rows.isEmpty() && items.size() == rows.size() ? StringResources.select_none : StringResources.select_all);
        }
    }
}
