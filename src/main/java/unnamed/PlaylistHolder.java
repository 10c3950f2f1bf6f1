package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
public final class PlaylistHolder extends GenreAdapter2 implements ItemTouchListener {
    /** The same fragment as GenreAdapter2's, as the playlist screen it is. */
    public final PlaylistFragment fragment;
    /** The song of the row being dragged, or null. */
    public Song currentSong;

    public PlaylistHolder(PlaylistFragment fragment, VirtualLayoutManager layoutManager) {
        super(fragment, layoutManager);
        this.fragment = fragment;
    }

    @Override
    public List getAlbums() {
        return Collections.emptyList();
    }

    @Override
    public List getSongs() {
        List items = fragment.songs;
        return items == null ? Collections.emptyList() : items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof SongViewHolder) {
            final SongViewHolder row = (SongViewHolder) holder;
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
}
