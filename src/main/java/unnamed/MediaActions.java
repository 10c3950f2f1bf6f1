/*
 * Runs an album's or artist's item-menu action on its songs, either directly through the music
 * service or by opening the playlist or delete dialog.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * The item-menu actions shared by AlbumActionTask and ArtistActionTask, run on the songs of the
 * album or artist: 0 play, 1 play next, 2 add to playlist, 3 add to queue, 4 delete.
 */
final class MediaActions {
    private MediaActions() {
    }

    /** Runs the action; returns true when the songs are being deleted (the dialog reports back). */
    static void run(final Context context, String title, final List<Song> songs, int action, DialogClickListener afterDelete) {
        // A null context or a null or empty song list runs no action and opens no dialog.
        if (context == null || songs == null || songs.isEmpty()) {
            return;
        }
        switch (action) {
            case 0:
                LyricsUtils.playSongs(context, songs, null);
                break;
            case 1:
                playNext(context, songs);
                break;
            case 2: {
                ActionDialog dialog = new ActionDialog(context, title, songs);
                dialog.show();
                break;
            }
            case 3:
                // The toast appears only when the songs reached the queue; its text is the plural
                // form for songs.size().
                if (LyricsUtils.enqueueSongs(context, songs)) {
                    Toast.makeText(context, AppHelper.getPluralString(context.getResources(), PluralIds.add_songs_to_queue, songs.size()), Toast.LENGTH_LONG).show();
                }
                break;
            case 4: {
                // afterDelete goes to the dialog, which reports back to it after the delete.
                DeleteSongDialog dialog = new DeleteSongDialog(context, songs, afterDelete);
                dialog.show();
                break;
            }
            default:
                break;
        }
    }

    /** Puts the songs right after the playing one; with nothing queued they start playing. */
    static void playNext(Context context, List<Song> songs) {
        MusicService service = null;
        // The context may be the service itself; otherwise the service is taken from its
        // MusicActivity.
        if (context instanceof MusicService) {
            service = (MusicService) context;
        } else {
            Context activity = AppUtils.getActivity(context);
            if (activity instanceof MusicActivity) {
                service = ((MusicActivity) activity).musicService;
            }
        }
        // Without a service or with an empty queue the songs are played from the first one
        // instead.
        if (service == null || service.playQueue == null || service.playQueue.isEmpty()) {
            LyricsUtils.playSongs(context, songs, null);
            return;
        }
        boolean shuffle = service.shuffleEnabled;
        long[] shuffleOrder = service.shuffleSequence;
        // A copy, so the service's own queue stays as it is until setQueueAndPlay takes the new
        // one.
        List<Song> queue = new ArrayList<Song>(service.playQueue);
        int index = service.queuePosition;
        if (index >= queue.size()) {
            return;
        }
        List<Song> added = new ArrayList<Song>(songs.size());
        for (Song song : songs) {
            // A song already in the queue goes in as a copy, so each queue entry stays a separate
            // object.
            added.add(queue.contains(song) ? song.copy() : song);
        }
        // With queue [A, B, C], index 1 and added [X, Y], the queue becomes [A, B, X, Y, C].
        queue.addAll(index + 1, added);
        // The new ids go at the end of the shuffle order: an order of 3 ids with 2 songs added
        // grows to 5, the new ids at slots 3 and 4.
        if (shuffle && shuffleOrder != null) {
            long[] newShuffleOrder = new long[shuffleOrder.length + added.size()];
            System.arraycopy(shuffleOrder, 0, newShuffleOrder, 0, shuffleOrder.length);
            for (int i = 0; i < added.size(); i++) {
                newShuffleOrder[shuffleOrder.length + i] = added.get(i).id;
            }
            service.shuffleSequence = newShuffleOrder;
        }
        // An index of -1 put the songs at the start of the queue, so playing starts from slot 0.
        service.setQueueAndPlay(queue, index == -1 ? 0 : index, shuffle);
    }
}
