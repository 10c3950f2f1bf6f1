package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.util.TreeMap;

/**
 * Scrobbles what plays to Last.fm when the "scrobbling" setting (ScrobblingDialog, default off)
 * is on: a started song is sent as track.updateNowPlaying, a completed one as track.scrobble,
 * each posted off the main thread by TaskRunnable case 10.
 */
public final class PlaybackReporter {
    public static final String PREF_SCROBBLING = "scrobbling";

    /** The playback states reported: START 0 .. COMPLETE 3. */
    public enum Event {
        START, RESUME, PAUSE, COMPLETE
    }

    public final MusicService service;
    /** The song the last START was sent for; its next playing state is a RESUME. */
    public long lastSongId = -1;
    /** When the last START was sent (seconds since 1970), the scrobble's timestamp. */
    public long startedAt;

    public PlaybackReporter(MusicService service) {
        this.service = service;
    }

    public Event eventFor(Song song, PlaybackState2 state) {
        if (state == PlaybackState2.STATE_PLAYING) {
            return song != null && song.id == lastSongId ? Event.RESUME : Event.START;
        }
        return Event.PAUSE;
    }

    /** position and song.duration are in milliseconds. */
    public void report(MusicService context, Song song, Event event, long position) {
        if (song == null || event == null) {
            return;
        }
        String method = null;
        if (event == Event.START) {
            lastSongId = song.id;
            startedAt = System.currentTimeMillis() / 1000L;
            method = "track.updateNowPlaying";
        } else if (event == Event.COMPLETE) {
            lastSongId = -1;
            method = "track.scrobble";
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (method == null || !prefs.getBoolean(PREF_SCROBBLING, false) || TextUtils.isEmpty(song.title)
                || TextUtils.isEmpty(song.artist)) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", method);
        params.put("api_key", "YOUR_LASTFM_API_KEY");
        params.put("format", "json");
        params.put("track", song.title);
        params.put("artist", song.artist);
        if (!TextUtils.isEmpty(song.album)) {
            params.put("album", song.album);
        }
        params.put("duration", Long.toString(song.duration / 1000L));
        if (event == Event.COMPLETE) {
            params.put("timestamp", Long.toString(startedAt > 0 ? startedAt : System.currentTimeMillis() / 1000L));
        }
        try {
            Executors2.executor.execute(new TaskRunnable(10, params));
        } catch (Throwable t) {
            Logger2.reportException(t);
        }
    }
}
