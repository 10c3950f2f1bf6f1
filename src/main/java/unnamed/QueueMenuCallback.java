/*
 * Handles song menus and clicks for a queue list. It works on the owner adapter's items and on
 * state kept in its QueueFragment, and it treats the fragment's MusicService as the live queue.
 * pauseUpdates sets the fragment's updatesPaused flag and removeSong clears it. A removal from the
 * menu updates the service queue first, then the local list.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.draravel.omnia.fragment.QueueFragment;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.util.ArrayList;
import java.util.List;

public final class QueueMenuCallback extends SongMenuHost {

    public final QueueAdapter owner;

    public QueueMenuCallback(QueueAdapter owner, Context context, ArtworkLoader artworkLoader, SelectionActionCallback callback) {
        super(context, artworkLoader, callback);
        this.owner = owner;
    }

    @Override
    public final void removeSong(Song song) {
        QueueFragment fragment = owner.fragment;
        List items = owner.items;
        if (items != null && items.remove(song)) {
            MusicService service = fragment.getMusicService();
            if (service != null) {
                fragment.currentPosition = service.queuePosition;
                fragment.lastState = service.getPlaybackState();
            }
            androidx.recyclerview.widget.RecyclerView.Adapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            fragment.updateEmptyView();
        }
        // Cleared whether or not the song was removed, which ends any pause begun by pauseUpdates.
        fragment.updatesPaused = false;
    }

    @Override
    public final void pauseUpdates() {
        owner.fragment.updatesPaused = true;
    }

    @Override
    public final void addMenuItems(Menu menu) {
        menu.add(0, ViewIds.menu_remove_queue, 0, StringResources.remove_from_queue);
    }

    @Override
    public final List getSongs() {
        return owner.items;
    }

    @Override
    public final boolean isCurrentSong(Song song) {
        QueueAdapter owner = this.owner;
        QueueFragment fragment = owner.fragment;
        // Compares the song's index in the adapter's items with the fragment's stored position.
        // With items [a, b, c] and currentPosition 1, only b matches, and it never matches while
        // lastState is 2.
        return fragment.currentPosition == owner.items.indexOf(song) && fragment.lastState != 2;
    }

    @Override
    public final boolean isPlaying() {
        return BitUtils.isPlaying(owner.fragment.lastState);
    }

    @Override
    public final void onMenuItemClicked(MenuItem item, Song song) {
        if (item.getItemId() == ViewIds.menu_remove_queue) {
            MusicService service = owner.fragment.getMusicService();
            // Nothing happens when there is no service or no song.
            if (service != null && song != null) {
                ArrayList list = new ArrayList<>();
                list.add(song);
                service.removeFromQueue(list);
                removeSong(song);
            }
        }
    }

    @Override
    public final boolean onSongClicked(Song song) {
        if (song != null) {
            MusicService service = owner.fragment.getMusicService();
            if (service != null) {
                ArrayList playQueue = service.playQueue;
                int queueIndex = service.queuePosition;
                // The index comes from the service's playQueue, not from the adapter's items.
                int indexOf = playQueue.indexOf(song);
                // Clicking the song at the queue position restarts it from 0 while it is playing,
                // and otherwise starts it with playCurrent.
                if (indexOf == queueIndex) {
                    if (BitUtils.isPlaying(service.getPlaybackState())) {
                        service.seekTo(0);
                        return true;
                    } else {
                        service.playCurrent();
                        return true;
                    }
                }
                // indexOf is -1 for a song not in the queue, so nothing is enqueued. With queue
                // [a, b, c] and c clicked, playback is enqueued from index 2 with the current
                // shuffle setting.
                if (indexOf >= 0 && indexOf < playQueue.size()) {
                    service.enqueue(playQueue, indexOf, service.shuffleEnabled);
                }
            }
        }
        // Every path reports the click as handled.
        return true;
    }

    @Override
    public final View.OnClickListener createClickListener(Song song) {
        return new SongClickListener(5, this, song);
    }
}
