/*
 * Shows the songs of one folder, which arrives as the "data" parcelable argument. The header shows
 * a tinted folder icon, the folder name, its parent path and its song count. The list starts
 * empty; reload runs a LoadTask on a shared executor and cancels a previous one that has not
 * finished, and onComplete redraws the adapter. setupLayoutManager links a VirtualLayoutManager to
 * a FolderAdapter. The sort menu builds a popup of modes and orders whose selected entries come
 * from the "folderSort" and "folderSortAsc" preferences, and it hands the user's choice to an
 * ActionHandler.
 */
package com.draravel.omnia.fragment;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draravel.omnia.model.Folder;
import com.draravel.omnia.music.MusicService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import unnamed.ActionHandler;
import unnamed.AspectRatioLayoutHelper;
import unnamed.AppHelper;
import unnamed.AppUtils4;
import unnamed.Completable;
import unnamed.DrawableIds;
import unnamed.Executors2;
import unnamed.OptionsPopup;
import unnamed.FolderAdapter;
import unnamed.LayoutIds;
import unnamed.LoadTask;
import unnamed.LyricsUtils;
import unnamed.MenuIds;
import unnamed.PluralIds;
import unnamed.SelectableEntry;
import unnamed.StringResources;
import unnamed.ViewIds;

public class FolderFragment extends DetailFragment implements Completable {

    public Folder folder;

    /**
     * Raw list of entries that hasItems checks and playAll hands to playback.
     */
    public List items;
    public FolderAdapter adapter;

    public boolean loaded;

    /**
     * Kept so that reload can cancel a load that is still running before it starts a new one.
     */
    public LoadTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Collections.emptyList is immutable, so this list can only be replaced, never added to.
        // It makes the size checks in hasItems and playAll work before any load.
        items = Collections.emptyList();

        Bundle args = getArguments();

        if (args != null) {
            // The folder stays null when there are no arguments or no "data" entry; getTitle and
            // bindHeader check for that.
            folder = args.getParcelable("data");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.sort_menu, menu);
    }

    @Override
    public int getHeaderLayoutId() {
        return LayoutIds.content_header_mini;
    }

    @Override
    public String getTitle() {
        return folder == null ? "" : folder.name;
    }

    @Override
    public void bindHeader() {
        int primaryColor = AppHelper.getPrimaryColor(headerImage.getContext());
        boolean isDarkColor = AppHelper.isDarkColor(primaryColor);
        int secondary = AppHelper.getSecondaryTextColor(headerImage.getContext(), isDarkColor);

        Drawable icon = AppHelper.tintDrawable(DrawableIds.img_folder, secondary, headerImage.getContext());
        headerImage.setImageDrawable(icon);

        categoryView.setText(getString(StringResources.songs));

        if (folder != null) {
            titleView.setText(folder.name);
            // Lifts the line limit so that a long parent path can wrap over several lines.
            albumCountView.setSingleLine(false);
            albumCountView.setMaxLines(Integer.MAX_VALUE);
            String path = folder.path;
            // Finds the parent directory. For "/storage/music/rock", lastIndexOf gives 14 and the
            // text becomes "/storage/music". For "/music" the index is 0, and with no separator it
            // is -1; both cases show "/".
            int idx = path.lastIndexOf(File.separator);
            albumCountView.setText(idx > 0 ? path.substring(0, idx) : "/");

            songCountView.setText(AppHelper.getPluralString(getResources(), PluralIds.song_num, folder.songCount));
        }
    }

    @Override
    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    @Override
    public void playAll() {
        // Reads the list through the fragment the adapter holds. Playback starts only when that
        // list is non-empty and the music service is available, and the rater prompt follows only
        // in that case.
        List items = ((FolderFragment) adapter.fragment).items;
        MusicService service = getMusicService();
        if (items != null && items.size() > 0 && service != null) {
            LyricsUtils.play(getActivity(), items, null);
            AppUtils4.showRaterIfNeeded(getActivity());
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete() {
        // The load can replace the whole list, so the adapter redraws everything rather than
        // individual rows.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setupLayoutManager() {
        List layoutHelpers = new LinkedList<>();
        // Starts with two AspectRatioLayoutHelper entries; the adapter below is built around this
        // same layout manager.
        layoutHelpers.add(new AspectRatioLayoutHelper());
        layoutHelpers.add(new AspectRatioLayoutHelper());

        // requireNonNull throws if the fragment has no activity, so this must run while the
        // fragment is attached.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(Objects.requireNonNull(getActivity()));
        layoutManager.setLayoutHelpers(layoutHelpers);

        recyclerView.setLayoutManager(layoutManager);

        this.adapter = new FolderAdapter(this, layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void reload() {
        // Cancels a load that has not finished, so that an earlier and slower AsyncTask does not
        // deliver its result after the new one.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        // An AsyncTask can run only once, so each reload needs a new task.
        loadTask = new LoadTask(4, this);
        // Uses the shared executor instead of the default serial one.
        loadTask.executeOnExecutor(Executors2.executor);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == ViewIds.menu_sort) {

            // Group 0 holds the sort modes and group 1 holds the orders; the second constructor
            // argument of each SelectableEntry matches its group index.
            ArrayList<List<SelectableEntry>> modesList = new ArrayList<>();

            List<SelectableEntry> modes = new ArrayList<>();
            List<SelectableEntry> orders = new ArrayList<>();

            modesList.add(modes);
            modesList.add(orders);

            SelectableEntry alpha = new SelectableEntry(ViewIds.sort_alpha, 0, StringResources.sort_alpha);
            SelectableEntry album = new SelectableEntry(ViewIds.sort_album, 0, StringResources.album);
            SelectableEntry artist = new SelectableEntry(ViewIds.sort_artist, 0, StringResources.artist);
            SelectableEntry date = new SelectableEntry(ViewIds.sort_date, 0, StringResources.date_added);
            SelectableEntry release = new SelectableEntry(ViewIds.sort_release, 0, StringResources.release_date);
            SelectableEntry fileName = new SelectableEntry(ViewIds.sort_file, 0, StringResources.file_name);
            SelectableEntry duration = new SelectableEntry(ViewIds.sort_duration, 0, StringResources.duration);
            SelectableEntry num = new SelectableEntry(ViewIds.sort_track, 0, StringResources.track_no);

            // The order shown differs from the stored codes. The codes are 1 album, 2 artist, 3
            // date, 4 file name, 5 duration, 6 release and 7 track, so a stored 4 selects file
            // name, which is sixth in this list.
            modes.add(alpha);
            modes.add(album);
            modes.add(artist);
            modes.add(date);
            modes.add(duration);
            modes.add(fileName);
            modes.add(release);
            modes.add(num);

            SelectableEntry asc = new SelectableEntry(ViewIds.sort_asc, 1, StringResources.ascending);
            SelectableEntry desc = new SelectableEntry(ViewIds.sort_desc, 1, StringResources.descending);

            orders.add(asc);
            orders.add(desc);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // A missing key reads as 0, and any value outside 1 to 7 falls to the default case,
            // which selects alphabetical.
            int sortType = preferences.getInt("folderSort", 0);
            switch (sortType) {
                case 1:
                    album.selected = true;
                    break;
                case 2:
                    artist.selected = true;
                    break;
                case 3:
                    date.selected = true;
                    break;
                case 4:
                    fileName.selected = true;
                    break;
                case 5:
                    duration.selected = true;
                    break;
                case 6:
                    release.selected = true;
                    break;
                case 7:
                    num.selected = true;
                    break;
                default:
                    alpha.selected = true;
            }

            // With no stored value the order defaults to ascending.
            boolean ascSort = preferences.getBoolean("folderSortAsc", true);
            if (ascSort) {
                asc.selected = true;
            } else {
                desc.selected = true;
            }

            OptionsPopup listener = new OptionsPopup(getActivity(), StringResources.sort_order, new ActionHandler(4, this), modesList);
            if (getActivity() != null) {
                Toolbar appBar = getActivity().findViewById(ViewIds.toolbar);
                if (appBar != null) {
                    // Anchors the popup to the toolbar with the toolbar's width and negative
                    // height as offsets; a 1080 by 168 toolbar gives (1080, -168).
                    listener.show(appBar, appBar.getWidth(), -appBar.getHeight());
                }
            }

            // Consumes the sort item even when no toolbar was found and no popup appeared; any
            // other item returns false so other handlers can take it.
            return true;
        }
        return false;
    }
}
