package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArraySet;

import java.io.File;
import java.util.ArrayList;

/**
 * Folder picker of the include and exclude folder screens: browses the folders (LoadTask kind 3
 * lists the current one, with ROOT_ITEM leading to its parent), checks any number of them, and
 * hands them to its OK listener (DialogClickListener kind 26) in selectedItems.
 */
public final class FolderPickerFragment extends BaseDialog {
    /** The ".." row: a tap opens the parent of the current folder. */
    public static final SelectableItem ROOT_ITEM = new SelectableItem("..");

    public final ArraySet selectedItems = new ArraySet();
    public final SelectableListAdapter adapter;
    public final ProgressBar progressView;
    public final TextView pathView;
    public final ListView listView;
    public SelectableItem currentFolder;
    public LoadTask loadTask;

    public FolderPickerFragment(Activity activity, DialogInterface.OnClickListener okListener) {
        super(activity);
        setTitle(StringResources.folders);
        int padding = (int) AppHelper.dpToPixels(activity.getResources(), 16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(activity);
        pathView.setPadding(padding, padding / 2, padding, 0);
        layout.addView(pathView);
        progressView = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressView.setIndeterminate(true);
        progressView.setPadding(padding, 0, padding, 0);
        progressView.setVisibility(View.INVISIBLE);
        layout.addView(progressView);
        listView = new ListView(activity);
        adapter = new SelectableListAdapter(this, activity, new ArrayList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(4, this));
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setDialogView(layout);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(StringResources.ok), okListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
        applyConfiguration(activity.getResources().getConfiguration());
        File storage = Environment.getExternalStorageDirectory();
        open(new SelectableItem(storage != null ? storage : new File("/")));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateSelection(-1, !selectedItems.isEmpty());
    }

    /** Lists folder; the checked folders stay checked. */
    public final void open(SelectableItem folder) {
        if (folder == null) {
            return;
        }
        currentFolder = folder;
        pathView.setText(folder.file.getPath());
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadTask(3, this);
        loadTask.executeOnExecutor(Executors2.executor, new Void[0]);
    }

    /** A check box changed (row index, or -1): OK is enabled while any folder is checked. */
    public final void updateSelection(int index, boolean anySelected) {
        Button ok = getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok != null) {
            ok.setEnabled(anySelected);
        }
    }

    /**
     * Keeps the list to half the screen height in landscape, two thirds otherwise (its own height
     * while the screen size is unknown).
     */
    public final void applyConfiguration(Configuration configuration) {
        int height = (int) AppHelper.dpToPixels(getContext().getResources(), configuration.screenHeightDp);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        if (configuration.screenHeightDp == Configuration.SCREEN_HEIGHT_DP_UNDEFINED) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? height / 2 : height * 2 / 3;
        }
        listView.setLayoutParams(params);
    }
}
