/*
 * Fragment base that lists folders through a database helper, with subclasses deciding how folders
 * are loaded, added and removed, and supplying the title and empty text. The lifecycle sets the
 * order: onCreate builds the helper, onCreateView sets up the recycler and empty view,
 * onViewCreated fills the list, and onDestroy closes the helper. The add menu item opens a
 * FolderPickerFragment, and its reference is kept so configuration changes can be passed to it.
 */
package unnamed;

import android.app.Fragment;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class FolderListFragment extends Fragment {
    public FolderListAdapter adapter;
    public AppDatabaseHelper dbHelper;
    public FolderPickerFragment dialog;
    public RecyclerView recyclerView;
    public TextView emptyView;

    public abstract void createFolder(AppDatabaseHelper dbHelper, String path);

    public abstract int getEmptyTextResId();

    public abstract List loadFolders(AppDatabaseHelper dbHelper);

    public abstract int getTitleResId();

    /**
     * Needs dbHelper, recyclerView and emptyView, so it works only after onCreateView. The first
     * call makes the adapter and attaches it; later calls swap adapter.items and call refresh
     * instead of creating a new adapter.
     */
    public final void refreshList() {
        AppDatabaseHelper dbHelper = this.dbHelper;
        List items = loadFolders(dbHelper);
        FolderListAdapter adapter = this.adapter;
        if (adapter == null) {
            FolderListAdapter adapter2 = new FolderListAdapter(this, items);
            this.adapter = adapter2;
            recyclerView.setAdapter(adapter2);
            // Read back so the visibility check below uses the adapter just created.
            adapter = this.adapter;
        } else {
            adapter.items = items;
            adapter.refresh();
        }
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the empty text is hidden once the adapter
        // has at least one item and shown when it has none.
        emptyView.setVisibility(adapter.getItemCount() > 0 ? 4 : 0);
    }

    public abstract void removeFolder(AppDatabaseHelper dbHelper, String path);

    public abstract void onDataChanged();

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // dialog stays null until the add item has been chosen, so before that configuration
        // changes reach only the superclass.
        FolderPickerFragment dialog = this.dialog;
        if (dialog != null) {
            dialog.applyConfiguration(newConfig);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the add item never appears.
        setHasOptionsMenu(true);
        this.dbHelper = new AppDatabaseHelper(getActivity());
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(0, ViewIds.menu_add, 0, StringResources.add);
        item.setIcon(DrawableIds.ic_add_24dp);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the add icon always stays in the action bar.
        item.setShowAsAction(2);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(LayoutIds.folders, container, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(ViewIds.recycler_view);
        this.recyclerView = recyclerView;
        inflater.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, false));
        this.emptyView = (TextView) inflate.findViewById(ViewIds.empty_view);
        emptyView.setText(getEmptyTextResId());
        return inflate;
    }

    @Override
    public final void onDestroy() {
        SQLiteOpenHelper sQLiteOpenHelper = this.dbHelper;
        // dbHelper is null if onCreate never ran.
        if (sQLiteOpenHelper != null) {
            sQLiteOpenHelper.close();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_add) {
            // An IllegalStateException while building or showing the picker is reported and
            // dropped, and the item still counts as handled.
            try {
                FolderPickerFragment folderPickerFragment = new FolderPickerFragment(getActivity(), new DialogClickListener(26, this));
                this.dialog = folderPickerFragment;
                folderPickerFragment.setOnDismissListener(new DismissListener(2, this));
                this.dialog.show();
            } catch (IllegalStateException e) {
                Logger2.reportException(e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is set only when the host is an AppCompatActivity that has a support action
        // bar.
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar helper = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (helper != null) {
                helper.setTitle(getTitleResId());
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshList();
    }
}
