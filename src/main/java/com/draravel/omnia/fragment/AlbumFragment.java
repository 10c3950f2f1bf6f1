/*
 * Shows one album's detail screen: the album comes from the "data" argument, its header is bound,
 * and its songs are loaded off the main thread into a RecyclerView driven by a vlayout
 * VirtualLayoutManager. Row 0 is always the header, followed by one row per song, or by a single
 * empty-view row when the album has no songs. The layout helpers must stay matched to that row
 * count, so loadSongs rebuilds them every time the song list changes. The options menu looks up
 * the album's artist, opens the tag editor, or edits the albumSort/albumAsc preferences and
 * reloads. The SongItemBinder callbacks share the same songs list with the adapter.
 */
package com.draravel.omnia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draravel.omnia.MainActivity;
import com.draravel.omnia.R;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.view.FastScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import unnamed.SectionTextProvider;
import unnamed.AlbumArtistLookupTask;
import unnamed.AppUtils;
import unnamed.DataChangeListener;
import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import unnamed.Executors2;
import unnamed.FooterViewHolder;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.CollatorHolder;
import unnamed.AppUtils4;
import com.draravel.omnia.music.MusicService;
import unnamed.OptionsPopup;
import unnamed.OnSelectListener;
import unnamed.SelectableEntry;
import unnamed.LyricsUtils;
import unnamed.PlaybackState2;
import unnamed.AppHelper;
import unnamed.SongItemBinder;
import unnamed.MusicLibrary;
import unnamed.SongSelectionCallback;
import unnamed.SongViewHolder;
import unnamed.AppHelper;
import unnamed.AlbumListener;
import android.os.Parcelable;
import unnamed.AspectRatioLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;

public class AlbumFragment extends DetailFragment implements AlbumListener, DataChangeListener {

    /**
     * Shared by the adapter and the binder callbacks; starts as an immutable empty list and is
     * replaced only by a load result, and song rows sit at index + 1 because row 0 is the header.
     */
    public List<Song> songs;
    /**
     * Latest background load; loadSongs cancels it if still unfinished before starting a new one.
     */
    public AsyncTask<Void, Void, List<Song>> loadTask;
    /**
     * Turns true on the first delivered load result; it decides between animateFab and
     * updateFabVisibility and keeps the empty view invisible until then.
     */
    public boolean songsLoaded;

    /**
     * Created in setupLayoutManager, so it is null before that and loadSongs and refreshAdapter
     * check for it.
     */
    public SongAdapter adapter;
    /**
     * Read from the "data" argument and replaced by onItemUpdated; may stay null when no arguments
     * were given, which most methods check.
     */
    public Album album;

    /** The player state from the mode the service reports (ordinal + 1). */
    public final PlaybackState2 getPlayState() {
        // Any value outside 1..values().length maps to STATE_NONE; for example playMode 1 gives
        // values()[0] and playMode 0 gives STATE_NONE.
        return playMode >= 1 && playMode <= PlaybackState2.values().length ? PlaybackState2.values()[playMode - 1] : PlaybackState2.STATE_NONE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Non-null before any load, since getItemCount and hasItems call songs.size() directly.
        songs = Collections.emptyList();

        final Bundle bundle = getArguments();
        if (bundle != null) {
            album = bundle.getParcelable("data");
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The artist and edit-tags entries are added in code after the sort menu; the artist
        // entry's visibility is decided later in onPrepareOptionsMenu.
        inflater.inflate(R.menu.sort_menu, menu);

        menu.add(Menu.NONE, R.id.menu_artist, Menu.NONE, R.string.artist).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, R.id.menu_edit_tag, Menu.NONE, R.string.edit_tags).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true even when album is null and no lookup starts.
        if (item.getItemId() == R.id.menu_artist) {
            if (album != null) {
                // album.artist is the artist to look up. The menu item is only
                // visible when it is non-empty and not "<various>" (see onPrepareOptionsMenu).
                new AlbumArtistLookupTask(getActivity(), album.artist, 9) {

                    // Runs with the found artist and pushes an ArtistFragment titled with its
                    // name, but only while the fragment's activity is a MainActivity.
                    @Override
                    public void onLoaded(Artist artist) {
                        final FragmentActivity activity = AlbumFragment.this.getActivity();

                        if (activity instanceof MainActivity) {
                            ArtistFragment fragment = new ArtistFragment();

                            final Bundle bundle = new Bundle();
                            bundle.putParcelable("data", artist);
                            fragment.setArguments(bundle);

                            ((MainActivity) activity).pushFragment(artist.name, fragment);
                        }
                    }
                }.executeOnExecutor(Executors2.executor);
            }
            return true;
        } else if (item.getItemId() == R.id.menu_edit_tag) {
            // The tag editor receives the album under the same "data" key this fragment reads in
            // onCreate.
            TagAlbumFragment fragment = new TagAlbumFragment();
            fragment.imageLoader = this;

            final Bundle bundle = new Bundle();
            bundle.putParcelable("data", album);
            fragment.setArguments(bundle);

            final Activity activity = AppUtils.getActivity(getContext());
            // When the context does not resolve to a MainActivity nothing is shown, though the
            // item still counts as handled.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).pushFragment(activity.getString(R.string.edit_tags), fragment);
            }
            return true;
        } else if (item.getItemId() == R.id.menu_sort) {
            // Two option groups: the sort fields, each built with 0 as the second argument, and
            // the directions, each built with 1.
            List<List<SelectableEntry>> categories = new ArrayList<>();
            List<SelectableEntry> sorts = new ArrayList<>();
            List<SelectableEntry> orders = new ArrayList<>();
            categories.add(sorts);
            categories.add(orders);

            SelectableEntry sortTrack = new SelectableEntry(R.id.sort_track, 0, R.string.track_no);
            SelectableEntry sortAlpha = new SelectableEntry(R.id.sort_alpha, 0, R.string.sort_alpha);
            SelectableEntry sortDuration = new SelectableEntry(R.id.sort_duration, 0, R.string.duration);
            SelectableEntry sortRelease = new SelectableEntry(R.id.sort_release, 0, R.string.release_date);
            sorts.add(sortTrack);
            sorts.add(sortAlpha);
            sorts.add(sortDuration);
            sorts.add(sortRelease);

            SelectableEntry asc = new SelectableEntry(R.id.sort_asc, 1, R.string.ascending);
            SelectableEntry desc = new SelectableEntry(R.id.sort_desc, 1, R.string.descending);
            orders.add(asc);
            orders.add(desc);

            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Stored values map 0 track, 1 title, 2 duration, 3 release date; any other value
            // falls to default, so a stored 7 marks track number as selected.
            final int sort = preferences.getInt("albumSort", 0);
            switch (sort) {
                case 1:
                    sortAlpha.selected = true;
                    break;
                case 2:
                    sortDuration.selected = true;
                    break;
                case 3:
                    sortRelease.selected = true;
                    break;
                default:
                    sortTrack.selected = true;
                    break;
            }

            // A missing preference counts as ascending.
            final boolean ascending = preferences.getBoolean("albumAsc", true);
            if (ascending) {
                asc.selected = true;
            } else {
                desc.selected = true;
            }

            OptionsPopup menu = new OptionsPopup(getActivity(), R.string.sort_order, new OnSelectListener() {
                @Override
                public void onSelected(int id) {
                    // A tap yields one id, so exactly one of newSort or newAsc is set and the
                    // other preference is left untouched.
                    Integer newSort = null;
                    Boolean newAsc = null;

                    if (id == R.id.sort_track) {
                        newSort = 0;
                    } else if (id == R.id.sort_alpha) {
                        newSort = 1;
                    } else if (id == R.id.sort_duration) {
                        newSort = 2;
                    } else if (id == R.id.sort_release) {
                        newSort = 3;
                    }

                    if (id == R.id.sort_asc) {
                        newAsc = true;
                    } else if (id == R.id.sort_desc) {
                        newAsc = false;
                    }

                    boolean changed = false;
                    // Current values are read again here at selection time; picking the already
                    // stored option (for example duration while albumSort is 2) writes nothing and
                    // triggers no reload.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AlbumFragment.this.getActivity());

                    int currentSort = preferences.getInt("albumSort", 0);
                    boolean currentAsc = preferences.getBoolean("albumAsc", true);

                    if (newSort != null && !newSort.equals(currentSort)) {
                        preferences.edit().putInt("albumSort", newSort).apply();
                        changed = true;
                    }

                    if (newAsc != null && !newAsc.equals(currentAsc)) {
                        preferences.edit().putBoolean("albumAsc", newAsc).apply();
                        changed = true;
                    }

                    // reload data
                    if (changed) {
                        AlbumFragment.this.loadSongs();
                    }
                }
            }, categories);

            // Shown only when both the activity and its toolbar exist; otherwise the popup is
            // built but never displayed.
            if (getActivity() != null) {
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                if (toolbar != null) {
                    menu.showAt(toolbar, toolbar.getWidth(), -toolbar.getHeight());
                }
            }

            return true;
        }

        // Any other item is left to DetailFragment.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem artistItem = menu.findItem(R.id.menu_artist);
        if (artistItem != null) {
            // Hidden for a null album, an empty artist or the "<various>" marker, the same marker
            // bindHeader shows as various artists.
            if (this.album != null && !TextUtils.isEmpty(album.artist) && !"<various>".equals(this.album.artist)) {
                artistItem.setVisible(true);
            } else {
                artistItem.setVisible(false);
            }
        }
    }

    @Override
    public void onItemUpdated(Parcelable value) {
        // Values of any other type are ignored.
        if (value instanceof Album) {
            this.album = (Album) value;

            // replace the argument with new one
            if (getArguments() != null) {
                // Keeps the argument in step so a recreated fragment reads the edited album in
                // onCreate.
                getArguments().putParcelable("data", this.album);
            }

            this.titleView.setText(this.album.name);
            // Unlike bindHeader, the artist text is set as-is here, without mapping empty or
            // "<various>".
            this.albumCountView.setText(this.album.artist);

            boolean darkColor = AppHelper.isDarkColor(AppHelper.getPrimaryColor(headerImage.getContext()));
            int secondaryTextColor = AppHelper.getSecondaryTextColor(headerImage.getContext(), darkColor);
            Drawable artwork = AppHelper.tintDrawable(R.drawable.img_album, secondaryTextColor, headerImage.getContext());

            imageLoader.displayAlbumDrawable(this.album, null, headerImage, artwork, true, false, true);

            // Songs are reloaded because the album change may affect them.
            this.loadSongs();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void loadSongs() {
        // Without an album there is nothing to query.
        if (album == null) {
            return;
        }

        // A cancelled AsyncTask skips onPostExecute, so a slower older load cannot overwrite a
        // newer result.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        loadTask = new AsyncTask<Void, Void, List<Song>>() {

            @Override
            public List<Song> doInBackground(Void... voids) {
                final List<Song> newSongs = MusicLibrary.INSTANCE.getAlbumSongs(getActivity(), album);
                // A non-empty result that sameSongs reports as equal to the current list returns
                // null and leaves the UI untouched; an empty result is always delivered so the
                // empty row can appear.
                if (!newSongs.isEmpty() && CollatorHolder.sameSongs(newSongs, songs)) {
                    return null;
                }
                return newSongs;
            }

            @Override
            public void onPostExecute(List<Song> result) {
                // Drops the result when the fragment no longer has a context.
                if (result != null && getContext() != null) {
                    songs = result;

                    if (songCountView != null) {
                        songCountView.setText(AppHelper.getPluralString(songCountView.getResources(), R.plurals.song_num, songs.size()));
                    }

                    AlbumFragment.this.showTotalDuration(songs);

                    // Only the first delivered load animates the FAB; later loads just refresh its
                    // visibility.
                    if (!songsLoaded) {
                        songsLoaded = true;
                        animateFab();
                    } else {
                        updateFabVisibility();
                    }

                    if (adapter != null) {
                        // Helpers mirror getItemCount: one for the header, then either one for the
                        // empty row or a linear helper spanning songs.size() rows, e.g. 12 songs
                        // give 13 rows.
                        final List<LayoutHelper> layoutHelpers = new LinkedList<>();
                        layoutHelpers.add(new AspectRatioLayoutHelper());
                        if (songs.isEmpty()) {
                            layoutHelpers.add(new AspectRatioLayoutHelper());
                        } else {
                            layoutHelpers.add(new LinearLayoutHelper(0, songs.size()));
                        }

                        adapter.setLayoutHelpers(layoutHelpers);

                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        loadTask.executeOnExecutor(Executors2.executor);
    }

    @Override
    public void reload() {
        // loadSongs is asynchronous, so this immediate refresh redraws with the current list and
        // the load refreshes again when it finishes.
        loadSongs();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The header artwork is redrawn only once both the album and the header view exist.
        if (album != null && headerImage != null) {
            boolean darkColor = AppHelper.isDarkColor(AppHelper.getPrimaryColor(headerImage.getContext()));
            int secondaryTextColor = AppHelper.getSecondaryTextColor(headerImage.getContext(), darkColor);
            Drawable artwork = AppHelper.tintDrawable(R.drawable.img_album, secondaryTextColor, headerImage.getContext());

            imageLoader.displayAlbumDrawable(album, null, headerImage, artwork, true, false, true);
        }
    }

    @Override
    public void setupLayoutManager() {
        // Two helpers match the two rows (header plus empty view) that getItemCount reports before
        // any songs arrive.
        final List<LayoutHelper> layoutHelpers = new LinkedList<>();
        layoutHelpers.add(new AspectRatioLayoutHelper());
        layoutHelpers.add(new AspectRatioLayoutHelper());

        // Throws if the fragment is not attached to an activity.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(Objects.requireNonNull(getActivity()));
        layoutManager.setLayoutHelpers(layoutHelpers);

        this.recyclerView.setLayoutManager(layoutManager);

        // The adapter is built after the manager because VirtualLayoutAdapter takes the manager in
        // its constructor.
        adapter = new SongAdapter(layoutManager);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public String getTitle() {
        // An empty title is returned while no album is set.
        return album == null ? "" : album.name;
    }

    @Override
    public void bindHeader() {
        if (this.album == null) {
            return;
        }

        // The placeholder artwork is tinted with the secondary text color chosen for the primary
        // color's darkness.
        boolean isDarkColor = AppHelper.isDarkColor(AppHelper.getPrimaryColor(headerImage.getContext()));
        int secondaryTextColor = AppHelper.getSecondaryTextColor(headerImage.getContext(), isDarkColor);
        Drawable artwork = AppHelper.tintDrawable(R.drawable.img_album, secondaryTextColor, headerImage.getContext());

        imageLoader.displayAlbumDrawable(album, null, headerImage, artwork, true, false, true);

        categoryView.setText(getString(R.string.songs));
        titleView.setText(album.name);

        // Empty artist shows the unknown-artist text, "<various>" shows various artists, anything
        // else is shown as stored.
        if (TextUtils.isEmpty(album.artist)) {
            albumCountView.setText(R.string.unknown_artist);
        } else if ("<various>".equals(album.artist)) {
            albumCountView.setText(R.string.various_artists);
        } else {
            albumCountView.setText(album.artist);
        }

        // Uses the album's stored count until loadSongs replaces it with songs.size().
        songCountView.setText(AppHelper.getPluralString(getResources(), R.plurals.song_num, album.songCount));
    }

    @Override
    public boolean hasItems() {
        // True only once a load has delivered at least one song.
        return songs != null && songs.size() > 0;
    }

    @Override
    public void playAll() {
        // Does nothing for an empty list or when getMusicService returns null; mc is used only for
        // that check.
        List<Song> list = adapter.getSongs();
        MusicService mc = getMusicService();
        if (list != null && list.size() > 0 && mc != null) {
            LyricsUtils.shuffleAll(getActivity(), list, null);
            AppUtils4.showRaterIfNeeded(getActivity());
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Position 0 is the header, positions 1..n map to songs[position - 1], and with no songs
     * position 1 is the empty view.
     */
    public class SongAdapter extends VirtualLayoutAdapter implements SectionTextProvider {

        public final LayoutInflater inflater;
        public final SongItemBinder actionHelper;

        public SongAdapter(@NonNull VirtualLayoutManager layoutManager) {
            super(layoutManager);

            this.inflater = LayoutInflater.from(getActivity());

            this.actionHelper = new SongItemBinder(getActivity(), imageLoader, new SongSelectionCallback(Objects.requireNonNull(getActivity())) {

                @Override
                public void updateSongs(@NonNull List<Song> toUpdate) {
                    // Removes the given songs from the shared list, then refreshes the count,
                    // total duration, rows and FAB to match.
                    songs.removeAll(toUpdate);
                    songCountView.setText(AppHelper.getPluralString(songCountView.getResources(), R.plurals.song_num, songs.size()));

                    AlbumFragment.this.showTotalDuration(songs);
                    SongAdapter.this.notifyDataSetChanged();
                    updateFabVisibility();
                }

                @Override
                public void refreshSelectionState() {
                    SongAdapter.this.notifyDataSetChanged();
                }

                @Override
                public List<Song> getAllSongs() {
                    // Hands out the live list, not a copy.
                    return songs;
                }
            }) {
                @Override
                public void onPlay(@NonNull Song song) {
                    // Removes the played song from the list; the removed row is index + 1 because
                    // of the header, e.g. index 2 is adapter position 3.
                    final int index = songs.indexOf(song);
                    if (index != -1) {
                        songs.remove(index);
                        songCountView.setText(AppHelper.getPluralString(songCountView.getResources(), R.plurals.song_num, songs.size()));

                        AlbumFragment.this.showTotalDuration(songs);

                        // When the last song goes, the empty-view row replaces it, so a full
                        // refresh is used instead of a single removal.
                        if (songs.size() > 0) {
                            SongAdapter.this.notifyItemRemoved(index + 1);
                        } else {
                            SongAdapter.this.notifyDataSetChanged();
                        }

                        updateFabVisibility();
                    }
                }

                @Override
                public List<Song> getSongs() {
                    return songs;
                }

                @Override
                public boolean isSongSelected(@NonNull Song song) {
                    // A row counts as selected when it is the current song id and playback is not
                    // stopped.
                    return AlbumFragment.this.songId == song.id && AlbumFragment.this.getPlayState() != PlaybackState2.STATE_STOPPED;
                }

                @Override
                public boolean isMenuEnabled() {
                    // Per-row menus are turned off in this list.
                    return false;
                }

                @Override
                public boolean isPlaying() {
                    return PlaybackState2.isPlaying(AlbumFragment.this.getPlayState());
                }
            };
        }

        public Song getSong(int position) {
            // Position 0 (the header) gives index -1 and returns null; position 1 gives songs[0].
            int index = position - 1;

            if (songs != null && index < songs.size() && index >= 0) {
                return songs.get(index);
            } else {
                return null;
            }
        }

        public List<Song> getSongs() {
            return songs;
        }

        public final void bindSongHolder(final SongViewHolder holder, Song song) {
            actionHelper.bindViewHolder(holder, song);
        }

        @Override
        public String getSectionText(int position) {
            Song song = getSong(position);
            // Fast-scroll section text is the title's first letter, or null for the header, the
            // empty row or an empty title.
            if (song != null && !TextUtils.isEmpty(song.title)) {
                return AppUtils.firstLetter(song.title, false);
            } else {
                return null;
            }
        }

        @Override
        public int getItemCount() {
            // An empty album still has two rows, header and empty view; otherwise songs plus the
            // header.
            if (songs.size() == 0) {
                return 2;
            } else {
                return songs.size() + 1;
            }
        }

        // 1: header, 2: song, 3: empty view
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            } else if (position == 1 && songs.size() == 0) {
                return 3;
            } else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header holder needs no binding; the empty view stays invisible until the first
            // load so it does not flash while songs are still loading.
            if (holder instanceof SongViewHolder) {
                bindSongHolder((SongViewHolder) holder, getSong(position));
            } else if (holder instanceof FooterViewHolder && ((FooterViewHolder) holder).viewType == 3) {
                holder.itemView.setVisibility(songsLoaded ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                // The header row reuses the fragment's existing headerLayout instead of inflating a
                // new one.
                return new FooterViewHolder(headerLayout, 1);
            } else if (viewType == 3) {
                // Inflated with the parent for layout params but not attached, as RecyclerView
                // attaches it itself.
                TextView emptyView = (TextView) inflater.inflate(R.layout.empty_view, parent, false);
                emptyView.setText(R.string.no_songs_album);
                return new FooterViewHolder(emptyView, 3);
            } else {
                // Every other view type is a song row.
                return new SongViewHolder(inflater.inflate(R.layout.song, parent, false));
            }
        }
    }
}
