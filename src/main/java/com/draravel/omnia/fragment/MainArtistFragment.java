/*
 * Shows the music library's artists in a RecyclerView, either as a grid of cards or as a list,
 * depending on the "artistShow" preference (0 is grid, 1 is list). It groups them by artist or by
 * album artist, depending on "showOptions". The first visible resume builds the adapter at once
 * from MusicLibrary. Later refreshes go through loadArtists, which reads the library on
 * Executors2.executor, compares the result with the rows already shown, and changes the adapter on
 * the main thread only when the items or the layout mode differ. The options popup writes both
 * preferences and calls loadArtists, and applyLayoutManager keeps the layout manager, padding and
 * spacing decoration matched to the mode. Scroll and fast-scroll callbacks pause and resume
 * artwork requests, and cached artwork preferences decide when rows must be rebound.
 */
package com.draravel.omnia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.R;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.view.FastScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AlbumArtCallback;
import unnamed.AlbumViewHolder;
import unnamed.AppUtils;
import unnamed.ArtistMenuListener;
import unnamed.ArtistOpenListener;
import unnamed.ArtworkLoader;
import unnamed.AsyncLoader;
import unnamed.ListAdapterBase;
import unnamed.ListViewHolder;
import unnamed.GridAdapterBase;
import unnamed.BaseRecyclerAdapter;
import unnamed.CardSpacingDecoration;
import unnamed.DataChangeListener;
import unnamed.Executors2;
import unnamed.AppHelper;
import unnamed.CollatorHolder;
import unnamed.Logger2;
import unnamed.MediaEventListener2;
import unnamed.MusicLibrary;
import unnamed.OnSelectListener;
import unnamed.OptionsPopup;
import unnamed.SelectableEntry;
import unnamed.LayoutManagerFactory;
import unnamed.OnFastScrollListener;
import unnamed.SectionTextProvider;
import unnamed.AppHelper;

/**
 * A fragment shows a list of artists with albums and songs number of each artist.
 */
public class MainArtistFragment extends ContentFragment implements MediaEventListener2, DataChangeListener {
    /**
     * Current adapter, a GridArtistAdapter or a ListArtistAdapter, or null until the first load;
     * its item list is what loadArtists compares against and what ArtistClickListener edits in
     * place.
     */
    public BaseRecyclerAdapter<Artist, ?> adapter;
    /**
     * Shown only when an adapter exists and has no items; see updateEmptyView.
     */
    public TextView emptyView;
    public ArtworkLoader artworkLoader;
    public RecyclerView recyclerView;

    /**
     * Most recently started background load; loadArtists cancels it when it has not finished
     * before starting a new one.
     */
    public AsyncTask<Void, Void, List<Artist>> loadTask;
    /**
     * Spacing decoration added in grid mode, kept so applyLayoutManager can remove it before the
     * next switch; otherwise repeated calls would stack spacing.
     */
    public RecyclerView.ItemDecoration itemDecoration;
    /**
     * Cached artwork preferences; reloadArtworkPrefs compares fresh values against these three to
     * decide whether rows need rebinding.
     */
    public boolean showArtwork = true;
    public boolean downloadAlbumArtwork = true;
    public boolean downloadArtistArtwork = true;

    /**
     * True from the start of a drag until the list goes idle, including while it settles;
     * ArtistClickListener reports itself disabled during that time.
     */
    public boolean isScrolling = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment; the scroll listeners set up in onCreateView use it, so it
        // must exist before the view is built.
        artworkLoader = new ArtworkLoader(getActivity());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        showArtwork = preferences.getBoolean("showArtwork", true);
        // The older "downloadArtwork" key is the fallback for both newer keys. For example, if
        // downloadArtwork is false and downloadAlbumArtwork was never stored, downloadAlbumArtwork
        // reads as false.
        boolean oldDownloadArtwork = preferences.getBoolean("downloadArtwork", true);
        downloadAlbumArtwork = preferences.getBoolean("downloadAlbumArtwork", oldDownloadArtwork);
        downloadArtistArtwork = preferences.getBoolean("downloadArtistArtwork", oldDownloadArtwork);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.view_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_view) {
            // Group 0 holds the grouping choice and group 1 the layout choice; the second
            // SelectableEntry argument is 0 for the first group's entries and 1 for the second's.
            final List<List<SelectableEntry>> groups = new ArrayList<>();

            List<SelectableEntry> sortGroup = new ArrayList<>();
            List<SelectableEntry> viewGroup = new ArrayList<>();
            groups.add(sortGroup);
            groups.add(viewGroup);

            final SelectableEntry artist = new SelectableEntry(R.id.show_artist, 0, R.string.artist);
            final SelectableEntry albumArtist = new SelectableEntry(R.id.show_album_artist, 0, R.string.album_artist);
            final SelectableEntry grid = new SelectableEntry(R.id.show_grid, 1, R.string.grid);
            final SelectableEntry list = new SelectableEntry(R.id.show_list, 1, R.string.list);
            sortGroup.add(artist);
            sortGroup.add(albumArtist);
            viewGroup.add(grid);
            viewGroup.add(list);

            // Preselects the stored choice; any value other than "albumArtist" marks the artist
            // entry.
            String oldShow = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("showOptions", "artist");
            if ("albumArtist".equals(oldShow)) {
                albumArtist.selected = true;
            } else {
                artist.selected = true;
            }

            // A stored 1 marks list; any other value marks grid.
            int oldMode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("artistShow", 0);
            if (oldMode != 1) {
                grid.selected = true;
            } else {
                list.selected = true;
            }

            OptionsPopup menu = new OptionsPopup(getActivity(), R.string.view_mode, new OnSelectListener() {
                @Override
                public void onSelected(int itemId) {
                    if (itemId == R.id.show_album_artist || itemId == R.id.show_artist) {
                        String show;
                        if (itemId == R.id.show_album_artist) {
                            show = "albumArtist";
                        } else {
                            show = "artist";
                        }

                        SharedPreferences sharedPreferences = PreferenceManager
                                .getDefaultSharedPreferences(getActivity());
                        String oldShow = sharedPreferences.getString("showOptions", "artist");
                        // Picking the option already stored writes nothing and skips the reload.
                        if (!TextUtils.equals(show, oldShow)) {
                            sharedPreferences.edit().putString("showOptions", show).apply();
                            loadArtists();
                        }

                    } else if (itemId == R.id.show_grid || itemId == R.id.show_list) {
                        // List maps to 1 and grid to 0, the same values applyLayoutManager and the
                        // adapter choice read back.
                        int mode = itemId == R.id.show_list ? 1 : 0;

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        int oldMode = preferences.getInt("artistShow", 0);
                        if (oldMode == mode) {
                            return;
                        }
                        // update artist lib mode
                        preferences.edit().putInt("artistShow", mode).apply();
                        // The new mode reaches the screen through loadArtists: its layoutChanged
                        // check sees the mismatch and rebuilds both the adapter and the layout
                        // manager.
                        loadArtists();
                    }

                }
            }, groups);


            // The popup is anchored at the toolbar's right edge, shifted up by its height; without
            // an activity or toolbar nothing is shown, but the item still counts as handled.
            if (getActivity() != null) {
                Toolbar toolBar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                if (toolBar != null) {
                    menu.showAt(toolBar, toolBar.getWidth(), -toolBar.getHeight());
                }
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is applied before any adapter is attached, so the first adapter set in
        // onResume lands on a layout that matches the stored mode.
        View root = inflater.inflate(R.layout.recycler, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);

        {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            int artistMode = preferences.getInt("artistShow", 0);
            applyLayoutManager(artistMode);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the dragging and idle states change anything; settling after a fling leaves
                // artwork paused and isScrolling true until idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                    artworkLoader.pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    artworkLoader.resumeRequests();
                }
            }
        });

        emptyView = (TextView) root.findViewById(R.id.empty_view);
        // Two strings joined by a single space, e.g. "<no artists> <copy songs>".
        emptyView.setText(String.format("%s %s", getString(R.string.no_artists), getString(R.string.copy_songs)));

        // add the fast scroller
        FastScroller fastScroller = (FastScroller) root.findViewById(R.id.fast_scroller);
        // The fast scroller pauses and resumes artwork loading through its own callbacks, separate
        // from the scroll-state listener above.
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setOnFastScrollListener(new OnFastScrollListener() {

            @Override
            public void onScrollStart() {
                artworkLoader.pauseRequests();
            }

            @Override
            public void onScrollEnd() {
                artworkLoader.resumeRequests();
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a created view there is no list to fill, so nothing is loaded here.
        if (recyclerView == null) {
            return;
        }

        if (adapter == null) {
            // When visible with no adapter yet, the library is read synchronously and the adapter
            // is set immediately; when hidden, the work goes through the background loader
            // instead.
            if (getUserVisibleHint()) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String oldShow = sp.getString("showOptions", "artist");

                // The boolean selects grouping by album artist when the stored option is
                // "albumArtist".
                List<Artist> list = MusicLibrary.INSTANCE.getArtists(getActivity(), "albumArtist".equals(oldShow));
                // The analytics event is sent only when AppHelper.markFirstRun returns true for
                // the "artist size" key.
                if (AppHelper.markFirstRun(getActivity(), "artist size")) {
                    AppHelper.logAnalyticsEvent("media", "artist size", AppHelper.getRangeLabel(list.size()));
                }

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                int artistMode = preferences.getInt("artistShow", 0);

                // Mode 0 gets the grid adapter; every other value gets the list adapter.
                if (artistMode == 0) {
                    adapter = new GridArtistAdapter(list);
                } else {
                    adapter = new ListArtistAdapter(list);
                }

                recyclerView.setAdapter(adapter);
                updateEmptyView();
            } else {
                reloadArtworkPrefs();
                loadArtists();
            }

        } else {
            // With an adapter already present, a resume refreshes only while the fragment is
            // visible.
            if (getUserVisibleHint()) {
                reloadArtworkPrefs();
                loadArtists();
            }
        }
    }

    /**
     * Reads artwork settings with the same fallback as onCreate; only when at least one of the
     * three differs from the cached field does it rebind all rows and store the new values.
     */
    public final void reloadArtworkPrefs() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        boolean showArtwork = preferences.getBoolean("showArtwork", true);
        boolean oldDownloadArtwork = preferences.getBoolean("downloadArtwork", true);
        boolean downloadAlbumArtwork = preferences.getBoolean("downloadAlbumArtwork", oldDownloadArtwork);
        boolean downloadArtistArtwork = preferences.getBoolean("downloadArtistArtwork", oldDownloadArtwork);

        if (showArtwork != this.showArtwork || downloadAlbumArtwork != this.downloadAlbumArtwork || downloadArtistArtwork != this.downloadArtistArtwork) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            this.showArtwork = showArtwork;
            this.downloadAlbumArtwork = downloadAlbumArtwork;
            this.downloadArtistArtwork = downloadArtistArtwork;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);

        if (isFragmentVisible_) {
            if (adapter != null) {
                reloadArtworkPrefs();
                loadArtists();
                if (adapter instanceof ListArtistAdapter) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            if (artworkLoader != null) {
                artworkLoader.cancelRequests();
            }
        }

    }

    @SuppressLint("StaticFieldLeak")
    public void loadArtists() {

        // Stops an unfinished earlier load so two loads are not racing to update the adapter.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        // Snapshot copied on the main thread, so the background comparison never reads the
        // adapter's live list; it is null when no adapter exists, which forces a full result.
        final List<Artist> shownArtists = adapter != null ? new ArrayList<>(adapter.getItems()) : null;

        loadTask = new AsyncLoader<Void, Void, List<Artist>>(adapter == null ? 10 : 11) {
            @Override
            public List<Artist> runInBackground(Void... params) {
                // A detached fragment yields null, which onPostExecute ignores.
                if (getActivity() == null) {
                    return null;
                }

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String option = sp.getString("showOptions", "artist");

                List<Artist> list = MusicLibrary.INSTANCE.getArtists(getActivity(), "albumArtist".equals(option));

                // When the fresh list matches the rows shown and the layout still fits, null is
                // returned to mean nothing to update. For example, if the library is unchanged but
                // the mode was switched to list, layoutChanged is true, so the list is returned
                // and the adapter is rebuilt.
                boolean currentAdapter = shownArtists != null && CollatorHolder.sameItems(list, shownArtists);

                return currentAdapter && !layoutChanged() ? null : list;
            }

            /**
             * Whether the layout manager no longer fits the selected artist mode.
             */
            public final boolean layoutChanged() {
                if (getActivity() == null) {
                    return false;
                }
                try {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    int artistMode = preferences.getInt("artistShow", 0);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Mode 0 needs a GridLayoutManager and mode 1 needs anything else; any other
                    // stored value never counts as a change.
                    return (artistMode == 0 && !(layoutManager instanceof GridLayoutManager))
                            || (artistMode == 1 && layoutManager instanceof GridLayoutManager);
                } catch (Throwable ignored) {
                    // Any failure, such as a missing RecyclerView, is reported and treated as no
                    // change.
                    Logger2.reportException(ignored);
                }

                return false;
            }

            @Override
            public void onPostExecute(List<Artist> list) {
                // Results are dropped when there is nothing to update or the fragment's activity
                // is gone, finishing or detached.
                if (list != null && getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                    try {
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        int artistMode = preferences.getInt("artistShow", 0);

                        // On a mode change, the adapter type and the layout manager are replaced
                        // together, then the empty view is refreshed.
                        if (layoutChanged()) {
                            if (recyclerView != null) {
                                if (artistMode == 0) {
                                    adapter = new GridArtistAdapter(list);
                                } else {
                                    adapter = new ListArtistAdapter(list);
                                }
                                applyLayoutManager(artistMode);
                                recyclerView.setAdapter(adapter);
                                updateEmptyView();
                            }

                        } else {
                            // No adapter yet means the first load ran through this path, for
                            // instance while the fragment was hidden; the adapter is created here,
                            // with the same one-time analytics event as onResume.
                            if (adapter == null) {
                                if (recyclerView != null) {
                                    if (AppHelper.markFirstRun(getActivity(), "artist size")) {
                                        AppHelper.logAnalyticsEvent("media", "artist size", AppHelper.getRangeLabel(list.size()));
                                    }

                                    if (artistMode == 0) {
                                        adapter = new GridArtistAdapter(list);
                                    } else {
                                        adapter = new ListArtistAdapter(list);
                                    }
                                    recyclerView.setAdapter(adapter);
                                    updateEmptyView();
                                }

                            } else {
                                // Same layout and an existing adapter: the items are swapped in
                                // place and every row is redrawn.
                                adapter.setItems(list);
                                adapter.notifyDataSetChanged();
                                updateEmptyView();
                            }
                        }

                    } catch (Throwable t) {
                        // Any error while updating the list is reported rather than thrown on the
                        // main thread.
                        Logger2.reportException(t);
                    }

                }
            }
        };

        loadTask.executeOnExecutor(Executors2.executor);
    }

    @Override
    public void reload() {
        // Existing rows rebind at once with the current data, and then loadArtists reads the
        // library again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The list is read again too: after a scan, and for an edited artist's new name.
        loadArtists();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the grid adapts its column count to the new configuration; the list layout is left
        // as is.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanCount(AppUtils.getScreenColumns(newConfig));
            layoutManager.requestLayout();
        }
    }

    public final void updateEmptyView() {
        // A null adapter keeps the message hidden, so it cannot show before the first load
        // finishes.
        emptyView.setVisibility(adapter != null && adapter.getItemCount() <= 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets a grid (mode 0) or list layout with the matching padding and card spacing.
     */
    public final void applyLayoutManager(int mode) {
        // Removing the previous decoration first stops spacing from doubling when the mode is
        // applied again.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        if (mode == 0) {
            recyclerView.setLayoutManager(LayoutManagerFactory.createGrid(getActivity(),
                    AppUtils.getScreenColumns(getResources().getConfiguration())));
            int padding = getResources().getDimensionPixelSize(R.dimen.card_padding);
            // The grid gets left padding plus card spacing of the same size; the list, below, gets
            // top and bottom padding instead.
            recyclerView.setPadding(padding, 0, 0, 0);
            CardSpacingDecoration decoration = new CardSpacingDecoration(padding);
            itemDecoration = decoration;
            recyclerView.addItemDecoration(decoration);
        } else {
            recyclerView.setLayoutManager(LayoutManagerFactory.createList(getActivity()));
            int padding = getResources().getDimensionPixelSize(R.dimen.list_padding);
            recyclerView.setPadding(0, padding, 0, padding);
            // List mode has no decoration; clearing the field keeps the next call from removing
            // one that is no longer attached.
            itemDecoration = null;
        }
    }

    /**
     * Card click handler; reloads the artists when the artist still has songs, otherwise removes it from the list.
     */
    public class ArtistClickListener extends ArtistMenuListener {

        public ArtistClickListener(Context context, Artist artist, View target) {
            super(context, artist, target);
        }

        /**
         * A non-empty song list triggers a full reload. A null or empty one removes just that
         * artist's row with an item-removed notification, and nothing happens if the artist is no
         * longer in the items.
         */
        @Override
        public void loadSongs(Artist item, List<Song> songs) {
            if (songs != null && !songs.isEmpty()) {
                loadArtists();
            } else {
                int index = adapter.getItems().indexOf(item);
                if (index != -1) {
                    adapter.getItems().remove(index);
                    adapter.notifyItemRemoved(index);
                    updateEmptyView();
                }
            }
        }

        @Override
        public boolean isDisabled() {
            // Ties the card menu to the fragment's drag state, so taps during a scroll are
            // disabled.
            return isScrolling;
        }
    }

    public class ListArtistAdapter extends ListAdapterBase<Artist> implements SectionTextProvider {
        /**
         * Tinted artist drawable built once per adapter and reused as every row's placeholder;
         * requireNonNull throws if the adapter is built while the fragment has no activity.
         */
        public Drawable placeholder = AppHelper.tintDrawable(R.drawable.img_artist, tintColor, Objects.requireNonNull(getActivity()));

        public ListArtistAdapter(List<Artist> artists) {
            super(artists);
        }

        @Override
        public void onBindViewHolder(ListViewHolder holder, Artist artist) {
            super.bindCommon(holder, artist);

            // One listener handles the card's click and long click and the row's long click; a
            // plain row click opens the artist instead.
            ArtistClickListener listener = new ArtistClickListener(getActivity(), artist, holder.card);
            holder.card.setOnClickListener(listener);
            holder.card.setOnLongClickListener(listener);
            holder.itemView.setOnLongClickListener(listener);

            holder.itemView.setOnClickListener(new ArtistOpenListener(getActivity(), artist));

            // An empty name shows the unknown-artist string.
            holder.title.setText(TextUtils.isEmpty(artist.name) ? getString(R.string.unknown_artist) : artist.name);
            holder.albumCount.setText(AppHelper.getPluralString(getResources(), R.plurals.album_num, artist.albumCount));
            holder.songCount.setText(AppHelper.getPluralString(getResources(), R.plurals.song_num, artist.trackCount));
            artworkLoader.displayArtistDrawable(artist, null, holder.artwork, placeholder, true, true, false);
        }

        @Override
        public String getSectionText(int position) {
            Artist artist = getItem(position);
            // A null item or empty name gives no section letter; otherwise the first character is
            // used, e.g. "Beatles" gives "B".
            if (artist == null || TextUtils.isEmpty(artist.name)) {
                return null;
            }

            String name = TextUtils.isEmpty(artist.name) ? getString(R.string.unknown_artist) : artist.name;

            return Character.toString(name.charAt(0));
        }
    }

    public class GridArtistAdapter extends GridAdapterBase<Artist> implements SectionTextProvider {
        public GridArtistAdapter(List<Artist> artists) {
            super(artists);
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, Artist artist) {
            super.bindCommon(holder, artist);

            ArtistClickListener listener = new ArtistClickListener(getActivity(), artist, holder.card);
            holder.card.setOnClickListener(listener);
            holder.card.setOnLongClickListener(listener);
            holder.itemView.setOnLongClickListener(listener);

            holder.itemView.setOnClickListener(new ArtistOpenListener(getActivity(), artist));

            holder.title.setText(TextUtils.isEmpty(artist.name) ? getString(R.string.unknown_artist) : artist.name);
            holder.albumCount.setText(AppHelper.getPluralString(getResources(), R.plurals.album_num, artist.albumCount));
            holder.songCount.setText(AppHelper.getPluralString(getResources(), R.plurals.song_num, artist.trackCount));
            // Grid cards load through a callback bound to the artwork view, with the plain artist
            // resource as placeholder.
            artworkLoader.displayArtist(artist, new AlbumArtCallback(holder.artworkView, artist), holder.artwork,
                    R.drawable.img_artist, true, true, false);
        }

        @Override
        public String getSectionText(int position) {
            Artist artist = getItem(position);
            // A missing item or empty name gives no section text; other names go through
            // AppUtils.firstLetter.
            if (artist == null || TextUtils.isEmpty(artist.name)) {
                return null;
            }

            String name = TextUtils.isEmpty(artist.name) ? getString(R.string.unknown_artist) : artist.name;
            return AppUtils.firstLetter(name, true);
        }
    }

}
