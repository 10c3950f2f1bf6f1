/*
 * Lists the music library's folders in one of two modes, chosen by the "folderShow" preference: a
 * flat standard list from MusicLibrary.getFolders, or a hierarchy view that starts at a root
 * directory and lists its subfolders and songs, with a ".." entry when that directory has a
 * parent. onCreateView builds the views, and the first onResume after the library is loaded fills
 * folders and songs and creates the FolderAdapter2. Later resumes and menu-visibility changes go
 * through reload, which cancels an unfinished MediaLoadTask2 before starting a new one on
 * Executors2.executor. mediaType and mediaId track the playback item reported through onResult and
 * onStatus, and a change redraws the hierarchy list. The floating button is slid away and back by
 * hideFab and showFab, with fabVisible recording the state.
 */
package com.draravel.omnia.fragment;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draravel.omnia.model.Folder;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.view.FastScroller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ArtworkLoader;
import unnamed.ActionHandler;
import unnamed.AppHelper;
import unnamed.BitUtils;
import unnamed.ClickListener;
import unnamed.Completable;
import unnamed.ContentRefreshable;
import unnamed.DimenIds;
import unnamed.Executors2;
import unnamed.OptionsPopup;
import unnamed.FolderAdapter2;
import unnamed.FolderViewListener;
import unnamed.IndexedTimestamp;
import unnamed.LayoutIds;
import unnamed.MediaLoadTask2;
import unnamed.MenuIds;
import unnamed.MusicLibrary;
import unnamed.PlaybackEvent;
import unnamed.ResultListener2;
import unnamed.ScrollListenerAdapter;
import unnamed.SelectableEntry;
import unnamed.SelectableItem;
import unnamed.SelectionActionCallback;
import unnamed.StorageUtils;
import unnamed.StringResources;
import unnamed.ViewIds;
import unnamed.ViewTintHelper;

public class MainFolderFragment extends ContentFragment implements ContentRefreshable, ResultListener2, Completable {
    /**
     * A single shared ".." entry. In hierarchy view it is put first in folders when the directory
     * has a parent; being static, every instance of this fragment adds the same object.
     */
    public static final Folder PARENT_FOLDER = new Folder("..");
    /**
     * Filled by onResume, which clears it first so a repeated fill does not duplicate entries. It
     * holds PARENT_FOLDER plus the folders of the current mode.
     */
    public final ArrayList folders = new ArrayList<>();
    /**
     * Stays empty in standard view; in hierarchy view it holds the songs of the root directory.
     * resetFab keeps the button hidden while this is empty.
     */
    public final ArrayList songs = new ArrayList<>();
    public RecyclerView recyclerView;
    public FolderAdapter2 adapter;
    public TextView emptyView;
    public MediaLoadTask2 loadTask;
    public LayoutInflater inflater;
    public FloatingActionButton fab;

    /**
     * Starts true. hideFab sets it to false, while showFab and resetFab set it to true, even when
     * resetFab leaves the button hidden.
     */
    public boolean fabVisible = true;
    public boolean shown = false;
    /**
     * hideFab, showFab and resetFab each set this back to 0.
     */
    public int fabTranslation = 0;
    /**
     * Derived in onResume from "folderShow" == 0, so any stored value other than 0 means hierarchy
     * view. onPrepareOptionsMenu hides the sort item while this is true.
     */
    public boolean standardView = true;
    public int mediaType = 1;
    /**
     * -1 until the first setMediaId call that changes it; setMediaId compares against this and
     * mediaType to decide whether to redraw.
     */
    public long mediaId = -1;
    public TextView pathView;
    public View divider;
    public LinearLayoutManager layoutManager;
    /**
     * Cached by getRootDir on its first call and never reset here, so a later change of
     * "defaultFolder" is not picked up by this instance.
     */
    public SelectableItem rootDir;
    public SelectableItem currentFolder;
    public final Stack pathStack = new Stack<>();
    public ArtworkLoader folderHelper;
    public SelectionActionCallback observer;

    public final ArrayMap folderCache = new ArrayMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        folderHelper = new ArtworkLoader(getActivity());
        observer = new SelectionActionCallback(this, getActivity(), 4);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both menus are always inflated; onPrepareOptionsMenu then decides whether the sort item
        // is visible.
        inflater.inflate(MenuIds.sort_menu, menu);
        inflater.inflate(MenuIds.view_menu, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.recycler_folder, container, false);

        recyclerView = (RecyclerView) root.findViewById(ViewIds.recycler_view);
        fab = (FloatingActionButton) root.findViewById(ViewIds.fab);
        ViewTintHelper.tintFab(fab);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        int padding = getResources().getDimensionPixelSize(DimenIds.list_padding);
        // Vertical padding only, with the same value at top and bottom; left and right stay 0.
        recyclerView.setPadding(0, padding, 0, padding);

        emptyView = (TextView) root.findViewById(ViewIds.empty_view);
        emptyView.setText(StringResources.no_folders);

        FastScroller fastScroller = (FastScroller) root.findViewById(ViewIds.fast_scroller);
        fastScroller.setRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new ScrollListenerAdapter(5, this));
        fastScroller.setOnFastScrollListener(new FolderViewListener(this));

        pathView = (TextView) root.findViewById(ViewIds.path);
        divider = root.findViewById(ViewIds.divider);
        divider.setBackgroundColor(AppHelper.resolveThemeColor(inflater.getContext(), android.R.attr.textColorSecondary));

        fab.setOnClickListener(new ClickListener(12, this));

        return root;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The sort popup is rebuilt on every tap from the current preferences. Each entry's second
        // constructor argument matches the index of the group it joins: 0 for sort keys, 1 for the
        // order.
        if (item.getItemId() == ViewIds.menu_sort) {
            ArrayList<ArrayList<SelectableEntry>> groups = new ArrayList<>();
            ArrayList<SelectableEntry> sortTypes = new ArrayList<>();
            ArrayList<SelectableEntry> sortOrders = new ArrayList<>();
            groups.add(sortTypes);
            groups.add(sortOrders);

            SelectableEntry sortAlpha = new SelectableEntry(ViewIds.sort_alpha, 0, StringResources.sort_alpha);
            SelectableEntry sortAlbum = new SelectableEntry(ViewIds.sort_album, 0, StringResources.album);
            SelectableEntry sortArtist = new SelectableEntry(ViewIds.sort_artist, 0, StringResources.artist);
            SelectableEntry sortDate = new SelectableEntry(ViewIds.sort_date, 0, StringResources.date_added);
            SelectableEntry sortYear = new SelectableEntry(ViewIds.sort_release, 0, StringResources.release_date);
            SelectableEntry sortFileName = new SelectableEntry(ViewIds.sort_file, 0, StringResources.file_name);
            SelectableEntry sortDuration = new SelectableEntry(ViewIds.sort_duration, 0, StringResources.duration);
            SelectableEntry sortTrackNum = new SelectableEntry(ViewIds.sort_track, 0, StringResources.track_no);
            // The display order differs from the stored codes. Duration is listed fifth but stored
            // as 5, and file name is listed sixth but stored as 4, so display position cannot
            // stand in for the code.
            sortTypes.add(sortAlpha);
            sortTypes.add(sortAlbum);
            sortTypes.add(sortArtist);
            sortTypes.add(sortDate);
            sortTypes.add(sortDuration);
            sortTypes.add(sortFileName);
            sortTypes.add(sortYear);
            sortTypes.add(sortTrackNum);

            SelectableEntry asc = new SelectableEntry(ViewIds.sort_asc, 1, StringResources.ascending);
            SelectableEntry desc = new SelectableEntry(ViewIds.sort_desc, 1, StringResources.descending);
            sortOrders.add(asc);
            sortOrders.add(desc);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // "folderSort" defaults to 0. Any value outside 1 to 7, including 0 and negatives,
            // falls to the default branch and marks alphabetical sorting.
            int sortStyle = prefs.getInt("folderSort", 0);

            switch (sortStyle) {
                default:
                    sortAlpha.selected = true;
                    break;
                case 1:
                    sortAlbum.selected = true;
                    break;
                case 2:
                    sortArtist.selected = true;
                    break;
                case 3:
                    sortDate.selected = true;
                    break;
                case 4:
                    sortFileName.selected = true;
                    break;
                case 5:
                    sortDuration.selected = true;
                    break;
                case 6:
                    sortYear.selected = true;
                    break;
                case 7:
                    sortTrackNum.selected = true;
                    break;
            }

            // Defaults to ascending when the key is absent; exactly one of the two order entries
            // is marked.
            boolean ascending = prefs.getBoolean("folderSortAsc", true);
            if (ascending) {
                asc.selected = true;
            } else {
                desc.selected = true;
            }

            OptionsPopup popupMenu = new OptionsPopup(getActivity(), StringResources.sort_order, new ActionHandler(12, this), groups);
            // The popup appears only if getActivity() is non-null and the toolbar is found. The item still
            // counts as handled otherwise.
            if (getActivity() != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(ViewIds.toolbar);
                if (toolbar != null) {
                    popupMenu.show(toolbar, toolbar.getWidth(), -toolbar.getHeight());
                }
            }
        } else if (item.getItemId() == ViewIds.menu_view) {
            ArrayList<ArrayList<SelectableEntry>> groups = new ArrayList<>();
            ArrayList<SelectableEntry> showEntries = new ArrayList<>();
            groups.add(showEntries);

            SelectableEntry standard = new SelectableEntry(ViewIds.show_standard, 0, StringResources.standard);
            SelectableEntry hierarchy = new SelectableEntry(ViewIds.show_hierarchy, 0, StringResources.hierarchy);
            showEntries.add(standard);
            showEntries.add(hierarchy);

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Only a stored 1 marks hierarchy. Any other value, including the default 0, marks
            // standard, whereas onResume treats every value other than 0 as hierarchy.
            int show = settings.getInt("folderShow", 0);
            if (show == 1) {
                hierarchy.selected = true;
            } else {
                standard.selected = true;
            }

            OptionsPopup popupMenu = new OptionsPopup(getActivity(), StringResources.view_mode, new FolderViewListener(this), groups);
            if (getActivity() != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(ViewIds.toolbar);
                if (toolbar != null) {
                    popupMenu.show(toolbar, toolbar.getWidth(), -toolbar.getHeight());
                }
            }

        } else {
            // Returning false leaves items this fragment does not know to other menu handlers.
            return false;
        }

        return true;
    }

    @Override
    public final void onPrepareOptionsMenu(final Menu menu) {
        MenuItem menuItem = menu.findItem(ViewIds.menu_sort);
        if (menuItem != null) {
            // Sorting is offered only in hierarchy view. findItem returns null when the sort menu
            // has not been inflated into this menu, hence the check.
            menuItem.setVisible(!standardView);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Nothing happens before onCreateView has run. With an adapter, the list reloads only if
        // the library is loaded. Without one, a loaded library is read synchronously here and an
        // unloaded one starts an asynchronous reload.
        if (recyclerView != null) {
            if (adapter != null) {
                if (isLibraryLoaded()) {
                    reload();
                }
            } else {
                if (isLibraryLoaded()) {
                    folders.clear();
                    songs.clear();

                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Read afresh on each first fill, so a view mode chosen while the fragment was
                    // away takes effect here.
                    standardView = settings.getInt("folderShow", 0) == 0;

                    if (standardView) {
                        folders.addAll(MusicLibrary.INSTANCE.getFolders(getActivity()));

                        // Logged only when markFirstRun returns true for the "folder size" key;
                        // the exact folder count is sent as text.
                        if (AppHelper.markFirstRun(getActivity(), "folder size")) {
                            AppHelper.logAnalyticsEvent("media", "folder size", Integer.toString(folders.size()));
                        }

                        divider.setVisibility(View.GONE);
                        pathView.setVisibility(View.GONE);
                    } else {
                        SelectableItem rootDir = getRootDir();
                        // The second getRootDir() call returns the instance cached by the first,
                        // so both refer to the same directory.
                        Pair info = MusicLibrary.INSTANCE.getFolderContents(getActivity(), getRootDir());

                        if (rootDir.getParent() != null) {
                            // Added before the contents so ".." stays at position 0.
                            folders.add(PARENT_FOLDER);
                        }
                        // info.first supplies the subfolders and info.second the songs; the raw
                        // casts rely on getFolderContents returning collections.
                        folders.addAll((Collection) info.first);
                        songs.addAll((Collection) info.second);

                        divider.setVisibility(View.VISIBLE);
                        pathView.setVisibility(View.VISIBLE);
                        // The path row and divider appear only in hierarchy view. currentFolder
                        // starts at the root here.
                        pathView.setText(rootDir.file.getPath());
                        currentFolder = rootDir;
                    }

                    adapter = new FolderAdapter2(this);
                    recyclerView.setAdapter(adapter);

                    updateEmptyView();

                    // Hidden in standard view or when adapter.getItemCount() is 0. Otherwise resetFab runs
                    // only if the button is not already visible; it also clears any leftover slide
                    // offset.
                    if (standardView || adapter.getItemCount() == 0) {
                        fab.hide();
                    } else if (fab.getVisibility() != View.VISIBLE) {
                        resetFab();
                    }

                } else {
                    reload();
                }
            }
        }
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // shown mirrors the last menu visibility. Becoming visible reloads only once an adapter
        // exists, since before that onResume performs the first fill. Becoming hidden cancels
        // pending artwork requests.
        shown = menuVisible;
        if (menuVisible) {
            if (adapter != null) {
                reload();
            }
        } else {
            if (folderHelper != null) {
                folderHelper.cancelRequests();
            }
        }
    }

    @Override
    public final void reload() {
        // A FINISHED task is left alone; a pending or running one is cancelled, interrupting it if
        // it is running, so the newer load replaces it.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        // The second argument is 10 before any adapter exists and 11 once one does; this fragment
        // passes 3 as the third argument, where the genre fragment passes 4.
        loadTask = new MediaLoadTask2(this, adapter == null ? 10 : 11, 3);
        loadTask.executeOnExecutor(Executors2.executor);
    }

    public final void updateEmptyView() {
        // INVISIBLE rather than GONE keeps the view's space in the layout. With a null adapter the
        // message stays hidden; it shows only when an adapter holds 0 items.
        emptyView.setVisibility(adapter != null && adapter.getItemCount() <= 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns the button to rest and sets fabVisible to true even if the button is not shown. It
     * is shown only in hierarchy view, with songs present and adapter.getItemCount() above 0.
     */
    public final void resetFab() {
        // The offset is cleared first so the button sits at rest even when the checks below leave
        // it hidden.
        fab.setTranslationY(0);
        fabVisible = true;
        fabTranslation = 0;

        if (adapter != null && adapter.getItemCount() > 0) {
            if (standardView || songs.isEmpty()) {
                return;
            }
            fab.show();
        }
    }

    /**
     * Resolved once. The "defaultFolder" preference is used when set and getActivity() is non-null;
     * otherwise the external storage root. A null getActivity() on the first call caches the storage root.
     */
    public final SelectableItem getRootDir() {
        if (rootDir == null) {
            if (getActivity() != null) {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String path = settings.getString("defaultFolder", null);
                if (path != null) {
                    // touches StorageUtils so that it is initialized before the path is wrapped
                    ConcurrentHashMap cache = StorageUtils.volumesByPath;
                    rootDir = new SelectableItem(path);
                }
            }

            if (rootDir == null) {
                // Fallback used both when no "defaultFolder" is stored and when getActivity() is
                // null.
                rootDir = new SelectableItem(Environment.getExternalStorageDirectory());
            }
        }
        return rootDir;
    }

    public static void hideFab(MainFolderFragment fragment) {
        // Moves the button down by its own height plus the margin plus one pixel, e.g. 56 + 16 + 1
        // = 73 px.
        int bottomMargin = fragment.fab.getHeight() + fragment.getResources()
                .getDimensionPixelOffset(DimenIds.fab_margin) + 1;
        // Accelerates on the way out; showFab decelerates on the way back to translation 0.
        fragment.fab.animate()
                .translationY(bottomMargin)
                .setInterpolator(new AccelerateInterpolator(2))
                .start();
        // Both fields are updated when the animation starts, not when it finishes.
        fragment.fabTranslation = 0;
        fragment.fabVisible = false;
    }

    public static void showFab(MainFolderFragment fragment) {
        fragment.fab.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2.0f))
                .start();
        fragment.fabTranslation = 0;
        fragment.fabVisible = true;
    }

    @Override
    public final void onResult(IndexedTimestamp result) {
        // Keeps the current mediaId and takes only the type from result.index.
        setMediaId(result.index, mediaId);
    }

    @Override
    public final void onStatus(PlaybackEvent event) {
        // Takes the playing song's id and keeps the current type. The cast requires event.song to
        // be a Song.
        setMediaId(mediaType, ((Song) event.song).id);
    }

    @Override
    public final void onComplete() {
        // Redraws every row, whatever the view mode; setMediaId redraws only in hierarchy view.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void setMediaId(int mediaType, long mediaId) {
        // Nothing happens when both values are unchanged. For example, a repeated id 42 with an
        // unchanged type leaves the list as it is, while a new id or a type BitUtils.areEqual
        // rejects stores both values.
        if (mediaId != this.mediaId || !BitUtils.areEqual(this.mediaType, mediaType)) {
            this.mediaId = mediaId;
            this.mediaType = mediaType;

            // The redraw happens only in hierarchy view with an adapter, though the values are
            // stored in either case.
            if (!standardView && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
