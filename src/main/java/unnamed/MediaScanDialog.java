package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArraySet;

import com.draravel.omnia.fragment.MainPlaylistFragment;

import java.util.ArrayList;

/**
 * "Import playlists": scans the music folders for playlist files (LoadTask kind 6 fills
 * foundPaths while statusText shows the folder being read), lets the user check them, and OK
 * (DialogClickListener kind 11) imports items, the checked paths in the order found.
 */
public final class MediaScanDialog extends BaseDialog {
    public final MainPlaylistFragment fragment;
    public final ArrayList foundPaths = new ArrayList();
    public final ArraySet selectedPaths = new ArraySet();
    public final ArrayList items = new ArrayList();
    public final SelectableListAdapter adapter;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public LoadTask scanTask;

    public MediaScanDialog(MainPlaylistFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
        setTitle(StringResources.menu_import);
        int padding = (int) AppHelper.dpToPixels(activity.getResources(), 16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        statusText = new TextView(activity);
        statusText.setPadding(padding, padding / 2, padding, 0);
        statusText.setSingleLine(true);
        layout.addView(statusText);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(padding, 0, padding, 0);
        layout.addView(progressBar);
        ListView listView = new ListView(activity);
        adapter = new SelectableListAdapter(this, activity, foundPaths);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(5, this));
        layout.addView(listView);
        setDialogView(layout);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(StringResources.ok), new DialogClickListener(11, this));
        setButton(DialogInterface.BUTTON_NEUTRAL, activity.getString(StringResources.select_all), (DialogInterface.OnClickListener) null);
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
        setOnShowListener(new DialogShowListener(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateList();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (scanTask == null) {
            scanTask = new LoadTask(6, this);
            scanTask.executeOnExecutor(Executors2.executor, new Void[0]);
        }
    }

    @Override
    public final void onStop() {
        // Closing the dialog stops the scan.
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        super.onStop();
    }

    /** After foundPaths changed: a found file starts checked. */
    public final void updateList() {
        selectedPaths.retainAll(foundPaths);
        if (!foundPaths.isEmpty()) {
            selectedPaths.add(foundPaths.get(foundPaths.size() - 1));
        }
        updateSelection();
    }

    public final void updateSelection() {
        items.clear();
        for (Object path : foundPaths) {
            if (selectedPaths.contains(path)) {
                items.add(path);
            }
        }
        Button ok = getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok != null) {
            ok.setEnabled(!items.isEmpty());
        }
        Button all = getButton(DialogInterface.BUTTON_NEUTRAL);
        if (all != null) {
            all.setText(!foundPaths.isEmpty() && items.size() == foundPaths.size() ? StringResources.select_none : StringResources.select_all);
        }
    }

    /** The neutral button: checks every file found, or none when all are checked. */
    public final void toggleAll() {
        if (selectedPaths.size() < foundPaths.size()) {
            selectedPaths.addAll(foundPaths);
        } else {
            selectedPaths.clear();
        }
        adapter.notifyDataSetChanged();
        updateSelection();
    }
}
