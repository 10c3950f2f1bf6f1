/*
 * Searches the music library for a query string and lists the matching artists, albums and songs
 * as sectioned rows, each section led by a category header, with a single message row when nothing
 * matches. setQuery or clearQuery calls search(), which either empties the adapter for a blank
 * query or starts a SearchTask on a background executor. The task fills its own lists and hands
 * them to ResultAdapter.setData on the main thread, which rebuilds the vlayout helpers and
 * refreshes the list. Playback updates arrive through onStatus and onResult and are stored in
 * playingId and playState, which song rows read when they are bound. Scroll state is tracked so
 * the album and artist menus can check it.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draravel.omnia.R;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Song;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.AlbumClickListener;
import unnamed.AlbumOptionsListener;
import unnamed.ArtistClickListener;
import unnamed.ArtistMenuListener;
import unnamed.AppHelper;
import unnamed.AlbumArtCallback;
import unnamed.DataChangeListener;
import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import unnamed.AlbumViewHolder;
import unnamed.FooterViewHolder;
import unnamed.AppUtils;
import unnamed.ResultListener2;
import unnamed.IndexedTimestamp;
import unnamed.PlaybackEvent;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.Executors2;
import unnamed.LyricsUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import unnamed.SongViewHolder;
import unnamed.PlaybackState2;
import unnamed.MusicLibrary;
import unnamed.SongItemBinder;
import unnamed.ArtworkLoader;
import unnamed.TintTouchFeedback;
import unnamed.AspectRatioLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import unnamed.AppHelper;

public class SearchResultView extends RecyclerView implements ResultListener2, DataChangeListener {

    /**
     * Created once in the constructor and used by onCreateViewHolder for every row type.
     */
    public LayoutInflater inflater;

    /**
     * Assigned once in the constructor; search() and SearchTask.onPostExecute push result lists
     * into it.
     */
    public ResultAdapter adapter;

    /**
     * Shared by the song binder and the album and artist binders; its pending requests are
     * cancelled when the view is hidden.
     */
    public ArtworkLoader imageLoader;

    /**
     * SearchTask reads this field directly at each library call rather than copying it when the
     * task starts.
     */
    public String query;

    /**
     * The most recently started task; search() cancels it before starting another or when the
     * query goes blank.
     */
    public SearchTask searchTask;

    /**
     * Together with playingId, decides which song row is drawn as selected and whether it shows as
     * playing.
     */
    public PlaybackState2 playState = PlaybackState2.STATE_NONE;

    /**
     * Stays -1 until a playback update supplies a song id.
     */
    public long playingId = -1;

    /**
     * Set by the play and menu callbacks just before they rerun the search, and reported through
     * isDirty().
     */
    public boolean dirty = false;

    /**
     * True from the start of a drag until the list is idle again; read by the album and artist
     * menu listeners.
     */
    public boolean scrolling = false;

    public SearchResultView(Context context) {
        this(context, null);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflater = LayoutInflater.from(context);
        imageLoader = new ArtworkLoader(context);

        // The view does not save or restore its own instance state.
        setSaveEnabled(false);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        // No helpers exist until rebuildItems runs, which setData and onConfigurationChanged
        // trigger.
        layoutManager.setLayoutHelpers(new ArrayList<>());
        setLayoutManager(layoutManager);

        // Must follow the imageLoader assignment, because the adapter's songHelper field captures
        // imageLoader while the adapter is constructed.
        adapter = new ResultAdapter(layoutManager);
        setAdapter(adapter);

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // SETTLING leaves the flag untouched, so a fling that follows a drag still counts
                // as scrolling until the list goes idle.
                if (newState == SCROLL_STATE_DRAGGING) {
                    scrolling = true;
                } else if (newState == SCROLL_STATE_IDLE) {
                    scrolling = false;
                }
            }
        });
    }

    /**
     * An empty string is blank to search(), so any running task is cancelled and only the message
     * row remains, showing an empty message because the query is empty.
     */
    public void clearQuery() {
        query = "";
        search();
    }

    /**
     * Refreshes only when the id differs or PlaybackState2.isSame reports a different state, and
     * only while visible; when hidden the values are still stored and used at the next bind.
     */
    public final void updatePlaying(long id, PlaybackState2 state) {
        if (id != playingId || !PlaybackState2.isSame(playState, state)) {
            playingId = id;
            playState = state;
            if (adapter != null && getVisibility() == VISIBLE) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null or whitespace-only query empties all three sections. Otherwise an unfinished previous
     * task is cancelled first; a cancelled AsyncTask does not reach onPostExecute, so its stale
     * lists are not applied.
     */
    public final void search() {
        if (query == null || query.trim().length() == 0) {
            if (searchTask != null) {
                searchTask.cancel(true);
            }
            adapter.setData(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());

        } else {
            if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
                searchTask.cancel(true);
            }

            searchTask = new SearchTask(this);
            searchTask.executeOnExecutor(Executors2.executor);
        }

    }

    /**
     * TextUtils.equals treats two nulls as equal, so setting the same query again does not restart
     * the search.
     */
    public void setQuery(String query) {
        if (!TextUtils.equals(query, this.query)) {
            this.query = query;
            search();
        }
    }

    @Override
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Rebinds the visible rows with the current lists; no new search is started.
     */
    @Override
    public void refreshItems() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * createSpacing reads the column count from the current configuration, so the helpers are
     * rebuilt when it changes, for example on rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.rebuildItems();
        }
    }

    /**
     * Takes only the song id from the event and keeps the current state.
     */
    @Override
    public void onStatus(PlaybackEvent event) {
        if (event.song != null) {
            updatePlaying(((Song) event.song).id, playState);
        }
    }

    @Override
    public void onResult(IndexedTimestamp event) {
        // Keeps the current song id and only takes the new state (kept as ordinal + 1).
        if (event.index > 0) {
            // An index of 0 is ignored; for example, index 3 selects values()[2].
            updatePlaying(playingId, PlaybackState2.values()[event.index - 1]);
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Becoming visible again does not reload images or refresh rows by itself.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // cancel tasks when not visible
        if ((visibility == View.INVISIBLE || visibility == View.GONE) && imageLoader != null) {
            imageLoader.cancelRequests();
        }
    }

    /**
     * Holds the view through a weak reference so a pending search does not keep it reachable, and
     * collects results in lists of its own that reach the adapter only on success.
     */
    public static class SearchTask extends AsyncTask<Void, Void, Boolean> {
        public final WeakReference<SearchResultView> viewRef;
        public final List<Song> songs = new ArrayList<>();
        public final List<Album> albums = new ArrayList<>();
        public final List<Artist> artists = new ArrayList<>();

        public SearchTask(SearchResultView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Returns null when the view is gone, has no context, or the task was cancelled;
         * cancellation is checked between the three library queries, so it takes effect at the
         * next boundary. Returns true once all three have run.
         */
        @Override
        public Boolean doInBackground(Void... params) {
            SearchResultView view = viewRef.get();
            if (view == null) {
                return null;
            }

            Context context = view.getContext();
            if (context == null) {
                return null;
            }

            if (isCancelled()) {
                return null;
            }

            MusicLibrary.INSTANCE.searchSongs(context, view.query, songs);

            if (isCancelled()) {
                return null;
            }

            MusicLibrary.INSTANCE.searchAlbums(context, view.query, albums);

            if (isCancelled()) {
                return null;
            }

            MusicLibrary.INSTANCE.searchArtists(context, view.query, artists);

            return true;
        }

        /**
         * A null result skips the update, leaving the adapter showing the previous results.
         */
        @Override
        public void onPostExecute(Boolean result) {
            SearchResultView view = viewRef.get();
            if (view == null) {
                return;
            }

            ResultAdapter adapter = view.adapter;
            if (adapter != null && result != null && result) {
                // The adapter keeps these list instances as its own.
                adapter.setData(songs, albums, artists);
            }
        }
    }

    /**
     * Holds the three result lists and maps each flat adapter position to a header, an artist, an
     * album, a song or the single message row.
     */
    public class ResultAdapter extends VirtualLayoutAdapter {

        public int iconSize;
        public List<Song> songs;
        public List<Album> albums;
        public List<Artist> artists;
        public int secondaryColor;
        /**
         * Binds song rows against the current songs list; a song is selected when its id equals
         * playingId and playback is not stopped.
         */
        public final SongItemBinder songHelper = new SongItemBinder(getContext(), imageLoader, null) {
            @Override
            public void onPlay(Song song) {
                // Marks the data as changed and reruns the current query so the result lists are
                // reloaded.
                SearchResultView.this.setDirty(true);
                SearchResultView.this.search();
            }

            @Override
            public List<Song> getSongs() {
                return songs;
            }

            @Override
            public boolean isSongSelected(Song song) {
                return playingId == song.id && playState != PlaybackState2.STATE_STOPPED;
            }

            @Override
            public boolean isMenuEnabled() {
                return false;
            }

            @Override
            public boolean isPlaying() {
                return PlaybackState2.isPlaying(playState);
            }

            // Each tap plays a one-element list holding only the tapped song.
            @Override
            public OnClickListener createClickListener(final Song song) {
                return new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Song> songList = new ArrayList<>();
                        songList.add(song);
                        LyricsUtils.play(getContext(), songList, song);
                    }
                };
            }
        };

        /**
         * getContext() here is the enclosing view's context. Both colour values are later passed
         * to TintTouchFeedback.attach for the more buttons.
         */
        public ResultAdapter(VirtualLayoutManager layoutManager) {
            super(layoutManager);
            this.iconSize = AppHelper.getAccentColor(getContext());
            this.secondaryColor = getContext().getResources().getColor(R.color.lightTextSecondary);
        }

        /**
         * With 2 artists, position 4 becomes 4 - 2 - 1 = 1, giving albums[0]. The album header (0
         * after the shift) and any position past the albums return null.
         */
        public Album getAlbum(int position) {
            int albumsSize = albums == null ? 0 : albums.size();
            int artistsSize = artists == null ? 0 : artists.size();

            // skip the artist section and its category header
            if (artistsSize > 0) {
                position = position - artistsSize - 1;
            }

            int index;
            if (albumsSize > 0 && position >= 1 && position <= albumsSize) {
                index = position - 1;
                return albums.get(index);
            }

            return null;
        }

        /**
         * Position 0 is the artist header, so positions 1 to size map to indices 0 to size - 1;
         * anything else returns null.
         */
        public Artist getArtist(int position) {
            int artistsSize = artists == null ? 0 : artists.size();

            int index;
            if (artistsSize > 0 && position >= 1 && position <= artistsSize) {
                index = position - 1;
                return artists.get(index);
            }

            return null;
        }

        /**
         * Each non-empty earlier section is skipped together with its header. With 2 artists and 3
         * albums, position 8 becomes 8 - 3 = 5, then 5 - 4 = 1, giving songs[0].
         */
        public Song getSong(int position) {
            int albumsSize = albums == null ? 0 : albums.size();
            int artistsSize = artists == null ? 0 : artists.size();
            int songsSize = this.songs == null ? 0 : this.songs.size();

            if (artistsSize > 0) {
                position = position - artistsSize - 1;
            }

            if (albumsSize > 0) {
                position = position - albumsSize - 1;
            }

            int index;
            if (songsSize > 0 && position >= 1 && position <= songsSize) {
                index = position - 1;
                return songs.get(index);
            }

            return null;
        }

        /**
         * Builds a grid helper that spans offset items in the screen's column count, using the
         * card padding for both gaps and for left and right padding, with no top or bottom
         * padding.
         */
        public final GridLayoutHelper createSpacing(int offset) {
            GridLayoutHelper spacing = new GridLayoutHelper(AppUtils.getScreenColumns(getResources().getConfiguration()));
            spacing.setItemCount(offset);
            spacing.setAutoExpand(false);

            int margin = getResources().getDimensionPixelSize(R.dimen.card_padding);
            spacing.setVGap(margin);
            spacing.setHGap(margin);
            spacing.setPadding(margin, 0, margin, 0);

            return spacing;
        }

        /**
         * Menu listeners go on the more button and on a long press of the whole card; a change to
         * the album's songs marks the data dirty and reruns the search. A blank artist name is
         * shown as the unknown-artist string.
         */
        public final void bindAlbum(AlbumViewHolder holder, final Album album) {
            TintTouchFeedback.attach(holder.moreButton,
                    AppUtils.getDrawable(getContext(), R.drawable.ic_more_24dp), secondaryColor, iconSize, true, null);

            holder.title.setText(album.name);
            holder.subtitle.setText(TextUtils.isEmpty(album.artist) ?
                    getResources().getString(R.string.unknown_artist) : album.artist);
            holder.detail.setText(AppHelper.getPluralString(getResources(), R.plurals.song_num, album.songCount));

            AlbumOptionsListener menuListener = new AlbumOptionsListener(getContext(), album, holder.moreButton) {
                @Override
                public void onSongsChanged(Album album, List<Song> songList) {
                    SearchResultView.this.setDirty(true);
                    SearchResultView.this.search();
                }

                @Override
                public boolean isEditable() {
                    return false;
                }

                @Override
                public boolean isScrolling() {
                    return scrolling;
                }
            };
            holder.moreButton.setOnClickListener(menuListener);
            holder.moreButton.setOnLongClickListener(menuListener);
            holder.itemView.setOnLongClickListener(menuListener);

            holder.itemView.setOnClickListener(new AlbumClickListener(AppUtils.getActivity(getContext()), album));
            imageLoader.displayAlbum(album, new AlbumArtCallback(holder.infoPanel, album),
                    holder.image, R.drawable.img_album, true, true, false);
        }

        /**
         * Same wiring as bindAlbum, with a song-load callback that reruns the search and a
         * disabled check that follows the scrolling flag.
         */
        public final void bindArtist(AlbumViewHolder holder, final Artist artist) {
            TintTouchFeedback.attach(holder.moreButton, AppUtils.getDrawable(getContext(), R.drawable.ic_more_24dp), secondaryColor, iconSize, true, null);

            ArtistMenuListener menuListener = new ArtistMenuListener(getContext(), artist, holder.moreButton) {
                @Override
                public void loadSongs(Artist artist, List<Song> songList) {
                    SearchResultView.this.setDirty(true);
                    SearchResultView.this.search();
                }

                @Override
                public boolean isEditable() {
                    return false;
                }

                @Override
                public boolean isDisabled() {
                    return scrolling;
                }
            };
            holder.moreButton.setOnClickListener(menuListener);
            holder.moreButton.setOnLongClickListener(menuListener);
            holder.itemView.setOnLongClickListener(menuListener);

            holder.itemView.setOnClickListener(new ArtistClickListener(AppUtils.getActivity(getContext()), artist));
            holder.title.setText(TextUtils.isEmpty(artist.name) ? getContext().getString(R.string.unknown_artist) : artist.name);
            holder.subtitle.setText(AppHelper.getPluralString(getResources(), R.plurals.album_num, artist.albumCount));
            holder.detail.setText(AppHelper.getPluralString(getResources(), R.plurals.song_num, artist.trackCount));

            imageLoader.displayArtist(artist, new AlbumArtCallback(holder.infoPanel, artist),
                    holder.image, R.drawable.img_artist, true, true, false);
        }

        public void rebuildItems() {
            int artistsSize = artists == null ? 0 : artists.size();
            int albumsSize = albums == null ? 0 : albums.size();
            int songsSize = songs == null ? 0 : songs.size();

            // Adds one header helper and one body helper per non-empty section, in the same order
            // as getItemViewType(). A section missing here but counted in getItemCount() would shift every later row.
            List<LayoutHelper> helpers = new LinkedList<>();

            if (artistsSize > 0) {
                helpers.add(new AspectRatioLayoutHelper());
                // The grid body covers exactly artistsSize items, matching the rows getItemCount()
                // reserves for the section.
                helpers.add(createSpacing(artistsSize));
            }

            if (albumsSize > 0) {
                helpers.add(new AspectRatioLayoutHelper());
                helpers.add(createSpacing(albumsSize));
            }

            if (songsSize > 0) {
                helpers.add(new AspectRatioLayoutHelper());
                // The song body is a linear list covering songsSize rows.
                helpers.add(new LinearLayoutHelper(0, songsSize));
            }

            // With no results at all, getItemCount() still reports one row, the no-result text, so a single
            // helper is kept to lay it out.
            if (helpers.isEmpty()) {
                helpers.add(new AspectRatioLayoutHelper());
            }
            // The helpers are set before notifyDataSetChanged so the relayout uses counts that
            // match getItemCount().
            setLayoutHelpers(helpers);
            notifyDataSetChanged();
        }

        /**
         * The lists are stored as given; empty lists from search() lead to the single message row.
         */
        public void setData(List<Song> songs, List<Album> albums, List<Artist> artists) {
            this.songs = songs;
            this.albums = albums;
            this.artists = artists;
            rebuildItems();
        }

        /**
         * Each non-empty section adds its size plus one header. For example, 2 artists, 3 albums
         * and no songs give 3 + 4 = 7.
         */
        @Override
        public int getItemCount() {
            int albumsSize = albums == null ? 0 : albums.size();
            int artistsSize = artists == null ? 0 : artists.size();
            int songsSize = songs == null ? 0 : songs.size();

            int length = 0;

            if (artistsSize > 0) {
                length += artistsSize + 1;
            }

            if (albumsSize > 0) {
                length += albumsSize + 1;
            }

            if (songsSize > 0) {
                length += songsSize + 1;
            }

            if (length == 0) {
                length = 1; // at least one item for no-item info
            }

            return length;
        }

        /**
         * Type codes: 1 artist, 2 album, 3, 4 and 5 the artist, album and song headers, 6 song, 7
         * no result. onCreateViewHolder must use the same codes.
         */
        @Override
        public int getItemViewType(int position) {
            int albumsSize = albums == null ? 0 : albums.size();
            int artistsSize = artists == null ? 0 : artists.size();
            int songsSize = songs == null ? 0 : songs.size();

            if (artistsSize > 0) {
                if (position == 0) {
                    return 3;
                } else if (position <= artistsSize) {
                    // Positions are laid out as [artist header, artists, album header, albums,
                    // song header, songs], with empty sections left out entirely. With 2 artists
                    // and 3 albums: 0 is the artist header, 1-2 are artists, 3 is the album
                    // header, 4-6 are albums, 7 is the song header and 8+ are songs. This mapping
                    // must stay in step with getItemCount(), rebuildItems(), onCreateViewHolder() and the getters.
                    return 1;
                } else {
                    position = position - artistsSize - 1;
                    if (albumsSize > 0) {
                        if (position == 0) {
                            return 4;
                        } else if (position <= albumsSize) {
                            return 2;
                        } else {
                            position = position - albumsSize - 1;
                            if (position == 0) {
                                return 5;
                            } else {
                                return 6;
                            }
                        }
                    } else {
                        if (position == 0) {
                            return 5;
                        } else {
                            return 6;
                        }
                    }
                }

            } else if (albumsSize > 0) {
                if (position == 0) {
                    return 4;
                } else if (position <= albumsSize) {
                    return 2;
                } else {
                    position = position - albumsSize - 1;
                    if (position == 0) {
                        return 5;
                    } else {
                        return 6;
                    }
                }

            } else if (songsSize > 0) {
                if (position == 0) {
                    return 5;
                } else {
                    return 6;
                }
            } else { // no result
                return 7;
            }

        }

        /**
         * Dispatches on the holder's class; category headers need no binding because their titles
         * are set when they are created.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            if (vh instanceof SongViewHolder) {
                songHelper.bindViewHolder((SongViewHolder) vh, getSong(position));

            } else if (vh instanceof AlbumHolder) {
                bindAlbum((AlbumHolder) vh, getAlbum(position));

            } else if (vh instanceof ArtistHolder) {
                bindArtist((ArtistHolder) vh, getArtist(position));

            } else if (vh instanceof ResultTextHolder) {
                // A blank query shows an empty message, while a query with no matches shows the
                // no-result string.
                if (TextUtils.isEmpty(query)) {
                    ((ResultTextHolder) vh).setMessage("");

                } else {
                    ((ResultTextHolder) vh).setMessage(getContext().getString(R.string.no_result));
                }
            }
        }

        /**
         * An unknown type falls back to a song row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            switch (type) {
                case 1: // artist
                    return new ArtistHolder(inflater.inflate(R.layout.card, parent, false));
                case 2: // album
                    return new AlbumHolder(inflater.inflate(R.layout.card, parent, false));
                case 3: // artist category
                    View v1 = inflater.inflate(R.layout.category, parent, false);
                    ((TextView) v1.findViewById(R.id.category_title)).setText(getContext().getString(R.string.artists));
                    return new FooterViewHolder(v1, 3);
                case 4: // album category
                    View v2 = inflater.inflate(R.layout.category, parent, false);
                    ((TextView) v2.findViewById(R.id.category_title)).setText(getContext().getString(R.string.albums));
                    return new FooterViewHolder(v2, 4);
                case 5: // song category
                    View v3 = inflater.inflate(R.layout.category, parent, false);
                    ((TextView) v3.findViewById(R.id.category_title)).setText(getContext().getString(R.string.songs));
                    return new FooterViewHolder(v3, 5);
                case 6: // song
                    return new SongViewHolder(inflater.inflate(R.layout.song, parent, false));
                case 7: // no result
                    return new ResultTextHolder((TextView) inflater.inflate(R.layout.empty_view, parent, false));
                default:
                    break;
            }

            return new SongViewHolder(inflater.inflate(R.layout.song, parent, false));
        }
    }

    /**
     * AlbumHolder and ArtistHolder share the card layout but are distinct classes, so
     * onBindViewHolder can tell album cards from artist cards with instanceof.
     */
    public static class AlbumHolder extends AlbumViewHolder {
        public AlbumHolder(View v) {
            super(v);
        }
    }

    public static class ArtistHolder extends AlbumViewHolder {
        public ArtistHolder(View v) {
            super(v);
        }
    }

    /**
     * Wraps the single message row, whose view is the inflated TextView itself.
     */
    public class ResultTextHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ResultTextHolder(TextView v) {
            super(v);
            textView = v;
        }

        public void setMessage(String message) {
            if (textView != null) {
                textView.setText(message);
            }
        }
    }
}
