/*
 * Lays out an artist or genre detail screen over a virtual layout. Counts, view types and indexes
 * are worked out on every call from the fragment's current albums and songs lists, with nothing
 * cached, so a reload is reflected at the next notify. Row 0 is the header. With albums, rows
 * 1..albumCount are cards, then one category row, then the songs; without albums the songs start
 * at row 1. With neither albums nor songs there is one empty row. Song rows are bound by songHost:
 * an ArtistSongController on artist screens, otherwise an inline SongMenuHost that reads the
 * fragment's songId and playMode.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draravel.omnia.fragment.ArtistFragment;
import com.draravel.omnia.fragment.DetailFragment;
import com.draravel.omnia.fragment.FolderFragment;
import com.draravel.omnia.fragment.GenreFragment;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;

import java.util.Collections;
import java.util.List;

/**
 * Rows of an artist or genre screen, in the order of the fragment's layout helpers: the header
 * (the fragment's own header view), then the album cards (layout card; a tap opens the album) and,
 * after a "songs" category row, the song rows. With songs only, the song rows follow the header at
 * once; with neither, one empty-list row. Folder and playlist screens (FolderAdapter,
 * PlaylistHolder) are the case without albums.
 */
public class GenreAdapter2 extends VirtualLayoutAdapter<RecyclerView.ViewHolder> implements SectionTextProvider {
    /**
     * The header, category and empty rows all use FooterViewHolder, which keeps its view type so
     * binding can tell the category row apart.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ALBUM = 2;
    public static final int TYPE_CATEGORY = 3;
    public static final int TYPE_SONG = 4;
    public static final int TYPE_EMPTY = 5;

    public final DetailFragment fragment;
    public final SongMenuHost songHost;

    public GenreAdapter2(final DetailFragment fragment, VirtualLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
        FragmentActivity activity = fragment.getActivity();
        // A long press on a song row starts the list's multi-select (SelectionActionCallback's modes).
        SelectionActionCallback selection = new SelectionActionCallback(this, activity, fragment instanceof ArtistFragment ? 1
                : fragment instanceof FolderFragment ? 2 : fragment instanceof GenreFragment ? 3 : 6);
        if (fragment instanceof ArtistFragment) {
            this.songHost = new ArtistSongController(this, activity, fragment.imageLoader, selection);
        } else {
            this.songHost = new SongMenuHost(activity, fragment.imageLoader, selection) {
                @Override
                public List getSongs() {
                    return GenreAdapter2.this.getSongs();
                }

                @Override
                public boolean isCurrentSong(Song song) {
                    // A song is current when its id equals the fragment's songId and playMode is
                    // not 2.
                    return fragment.songId == song.id && fragment.playMode != 2;
                }

                @Override
                public boolean isPlaying() {
                    return BitUtils.isPlaying(fragment.playMode);
                }

                @Override
                public void onSongChanged(Song song) {
                    // Any song change reloads the whole fragment, which refreshes both lists.
                    fragment.reload();
                }
            };
        }
    }

    public List getAlbums() {
        // Any fragment that is not an ArtistFragment is read as a GenreFragment. Null lists read
        // as empty, so counts stay valid before loading finishes.
        List albums = fragment instanceof ArtistFragment ? ((ArtistFragment) fragment).albums : ((GenreFragment) fragment).albums;
        return albums == null ? Collections.emptyList() : albums;
    }

    public List getSongs() {
        List songs = fragment instanceof ArtistFragment ? ((ArtistFragment) fragment).songs : ((GenreFragment) fragment).songs;
        return songs == null ? Collections.emptyList() : songs;
    }

    /** Position of the first song row. */
    public final int getSongStart() {
        int albumCount = getAlbums().size();
        // The first song row follows the header, the album cards and the category row. For
        // example, 3 albums give cards at 1-3, the category at 4 and songs from 5; no albums give
        // 1.
        return albumCount == 0 ? 1 : albumCount + 2;
    }

    @Override
    public int getItemCount() {
        int albumCount = getAlbums().size();
        int songCount = getSongs().size();
        if (albumCount == 0) {
            // With no albums: 0 songs give 2 rows (header and empty row), and 4 songs give 5 rows.
            return songCount == 0 ? 2 : songCount + 1;
        }
        // With albums but no songs, the category row is left out: 3 albums give 4 rows. With 3
        // albums and 4 songs the count is 9.
        return songCount == 0 ? albumCount + 1 : albumCount + songCount + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int albumCount = getAlbums().size();
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (albumCount == 0) {
            // With no albums, every position after the header is a song row, or else the single
            // empty row.
            return getSongs().isEmpty() ? TYPE_EMPTY : TYPE_SONG;
        }
        if (position <= albumCount) {
            return TYPE_ALBUM;
        }
        return position == albumCount + 1 ? TYPE_CATEGORY : TYPE_SONG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                // The header is the fragment's single view instance. It is detached from any
                // previous parent first, because adding a view that already has a parent throws.
                if (fragment.headerLayout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fragment.headerLayout.getParent()).removeView(fragment.headerLayout);
                }
                return new FooterViewHolder(fragment.headerLayout, TYPE_HEADER);
            case TYPE_ALBUM:
                return new CardItemHolder(inflater.inflate(com.draravel.omnia.R.layout.card, parent, false));
            case TYPE_CATEGORY:
                return new FooterViewHolder(inflater.inflate(com.draravel.omnia.R.layout.category, parent, false), TYPE_CATEGORY);
            case TYPE_SONG:
                return new SongViewHolder(inflater.inflate(com.draravel.omnia.R.layout.song, parent, false));
            default:
                // The default branch also covers TYPE_EMPTY.
                TextView emptyView = (TextView) inflater.inflate(com.draravel.omnia.R.layout.empty_view, parent, false);
                emptyView.setText(StringResources.no_songs);
                return new FooterViewHolder(emptyView, TYPE_EMPTY);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SongViewHolder) {
            // Song rows are indexed from getSongStart; with 3 albums, position 6 maps to song 1.
            songHost.bindItem((SongViewHolder) holder, (Song) getSongs().get(position - getSongStart()));
        } else if (holder instanceof CardItemHolder) {
            // Card positions start at 1, right after the header, so album index is position minus
            // 1.
            bindAlbum((CardItemHolder) holder, (Album) getAlbums().get(position - 1));
        } else if (holder instanceof FooterViewHolder && ((FooterViewHolder) holder).viewType == TYPE_CATEGORY) {
            Context context = holder.itemView.getContext();
            TextView title = holder.itemView.findViewById(ViewIds.category_title);
            title.setText(AppHelper.getPluralString(context.getResources(), PluralIds.song_num, getSongs().size()));
        }
    }

    public final void bindAlbum(CardItemHolder holder, Album album) {
        holder.text1.setText(album.name);
        if (TextUtils.isEmpty(album.artist)) {
            holder.text2.setText(StringResources.unknown_artist);
        } else {
            // The "<various>" artist marker is shown as the localised various-artists text.
            holder.text2.setText("<various>".equals(album.artist) ? fragment.getString(StringResources.various_artists) : album.artist);
        }
        // text3 and button are null-checked because the card holder may not have them.
        if (holder.text3 != null) {
            holder.text3.setText(AppHelper.getPluralString(holder.itemView.getResources(), PluralIds.song_num, album.songCount));
        }
        fragment.imageLoader.loadAlbum(album, null, holder.image, DrawableIds.img_album);
        if (holder.button != null) {
            holder.button.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so the tap opens the album currently bound to this
        // reused holder.
        holder.itemView.setOnClickListener(new AlbumClickListener(fragment.getActivity(), album));
    }

    @Override
    public String getSectionText(int position) {
        // Only song rows have section text; the header, cards, category and empty rows return
        // null.
        if (getItemViewType(position) != TYPE_SONG) {
            return null;
        }
        Song song = (Song) getSongs().get(position - getSongStart());
        return song == null || android.text.TextUtils.isEmpty(song.title) ? null : AppUtils.firstLetter(song.title, false);
    }
}
