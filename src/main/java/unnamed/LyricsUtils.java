package unnamed;

import android.app.Activity;
import android.content.Context;

import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers that hand song lists to the music service of the screen's activity: play in order,
 * shuffle, play next, add to the queue. Each does nothing without a MusicActivity whose service is
 * bound, or without songs.
 */
public final class LyricsUtils {
    private LyricsUtils() {
    }

    public static MusicService getMusicService(Context context) {
        Activity activity = AppUtils.getActivity(context);
        return activity instanceof MusicActivity ? ((MusicActivity) activity).musicService : null;
    }

    /**
     * Replaces the queue with the songs, in their order, and plays from start (the first song when
     * start is null or not in the list).
     */
    public static void playSongs(Context context, List songs, Song start) {
        MusicService service = getMusicService(context);
        if (service == null || songs == null || songs.isEmpty()) {
            return;
        }
        int position = start == null ? 0 : Math.max(0, songs.indexOf(start));
        service.enqueue(new ArrayList<Song>(songs), position, false);
    }

    public static void play(Context context, List songs, Song start) {
        playSongs(context, songs, start);
    }

    /**
     * Replaces the queue with the songs in random order, and plays start first when given.
     */
    public static void shuffleAll(Context context, List songs, Song start) {
        MusicService service = getMusicService(context);
        if (service == null || songs == null || songs.isEmpty()) {
            return;
        }
        ArrayList<Song> shuffled = new ArrayList<Song>(songs);
        Collections.shuffle(shuffled);
        if (start != null && shuffled.remove(start)) {
            shuffled.add(0, start);
        }
        service.enqueue(shuffled, 0, true);
    }

    /**
     * Puts the songs right after the current song, in their order.
     */
    public static void playNext(Context context, List songs) {
        MusicService service = getMusicService(context);
        if (service == null || songs == null || songs.isEmpty()) {
            return;
        }
        if (service.playQueue.isEmpty()) {
            service.enqueue(new ArrayList<Song>(songs), 0, false);
            return;
        }
        int at = Math.min(service.queuePosition + 1, service.playQueue.size());
        for (Object song : songs) {
            // A song already in the queue goes in as a copy, so each entry stays a separate object.
            Song item = service.playQueue.contains(song) ? ((Song) song).copy() : (Song) song;
            service.playQueue.add(at++, item);
        }
        service.updatePlayerSong();
        service.savePlayingState();
    }

    /**
     * Adds the songs at the end of the queue. Returns whether anything was added.
     */
    public static boolean addToQueue(Context context, List songs) {
        MusicService service = getMusicService(context);
        if (service == null || songs == null || songs.isEmpty()) {
            return false;
        }
        service.setQueueAndIndex(new ArrayList<Song>(songs));
        service.savePlayingState();
        return true;
    }

    public static boolean enqueueSongs(Context context, List songs) {
        return addToQueue(context, songs);
    }
}
