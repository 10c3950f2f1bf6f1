package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draravel.omnia.fragment.PlaylistFragment;
import com.draravel.omnia.model.SmartPlaylist;
import com.draravel.omnia.model.Song;

import java.util.Collections;
import java.util.List;

/**
 * Rows of a playlist screen: the fragment's header view, then one song row per song of the
 * playlist (a tap plays the playlist from that song), or one empty-list row. Rows can be dragged
 * into a new order, which is saved to the playlist when the drag ends.
 */
public final class PlaylistHolder extends VirtualLayoutAdapter<RecyclerView.ViewHolder> implements SectionTextProvider, ItemTouchListener {
    public final PlaylistFragment fragment;
    /** The song of the row being dragged, or null. */
    public Song currentSong;
    public final SongMenuHost songHost;

    public PlaylistHolder(final PlaylistFragment fragment, VirtualLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
        this.songHost = new SongMenuHost(fragment.getActivity(), fragment.imageLoader, null) {
            @Override
            public List getSongs() {
                return PlaylistHolder.this.getSongs();
            }

            @Override
            public boolean isCurrentSong(Song song) {
                return fragment.songId == song.id && fragment.playMode != 2;
            }

            @Override
            public boolean isPlaying() {
                return BitUtils.isPlaying(fragment.playMode);
            }

            @Override
            public void onSongChanged(Song song) {
                fragment.reload();
            }
        };
    }

    public final List getSongs() {
        List items = fragment.songs;
        return items == null ? Collections.emptyList() : items;
    }

    @Override
    public int getItemCount() {
        return getSongs().isEmpty() ? 2 : getSongs().size() + 1;
    }

    // 1: header, 2: song, 3: empty view
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return getSongs().isEmpty() ? 3 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            if (fragment.headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.headerLayout.getParent()).removeView(fragment.headerLayout);
            }
            return new FooterViewHolder(fragment.headerLayout, 1);
        } else if (viewType == 3) {
            TextView emptyView = (TextView) inflater.inflate(com.draravel.omnia.R.layout.empty_view, parent, false);
            emptyView.setText(StringResources.no_songs);
            return new FooterViewHolder(emptyView, 3);
        }
        return new SongViewHolder(inflater.inflate(com.draravel.omnia.R.layout.song, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SongViewHolder) {
            final SongViewHolder row = (SongViewHolder) holder;
            songHost.bindItem(row, (Song) getSongs().get(position - 1));
            // In a saved playlist kept in its own order (playlistSort 0), the icon is the drag
            // handle: touching it starts the drag of its row.
            if (!(fragment.playlist instanceof SmartPlaylist) && fragment.dragPosition == 0) {
                row.icon.setImageDrawable(fragment.dragIcon);
                row.icon.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && fragment.itemTouchHelper != null) {
                            fragment.itemTouchHelper.startDrag(row);
                        }
                        return false;
                    }
                });
            } else {
                row.icon.setOnTouchListener(null);
            }
        }
    }

    @Override
    public boolean onItemMove(int from, int to) {
        List songs = getSongs();
        // Row 0 is the header, so song i sits at row i + 1.
        int i = from - 1;
        int j = to - 1;
        if (i < 0 || j < 0 || i >= songs.size() || j >= songs.size()) {
            return false;
        }
        currentSong = (Song) songs.get(i);
        Collections.swap(songs, i, j);
        notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onMoveFinished() {
        if (currentSong != null) {
            currentSong = null;
            CoroutineUtils.savePlaylistSongs(fragment.getActivity(), fragment.playlist, getSongs());
        }
    }

    @Override
    public String getSectionText(int position) {
        if (position < 1 || position > getSongs().size()) {
            return null;
        }
        Song song = (Song) getSongs().get(position - 1);
        return song == null || TextUtils.isEmpty(song.title) ? null : AppUtils.firstLetter(song.title, false);
    }
}
