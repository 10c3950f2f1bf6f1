package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

/**
 * Tells a scrobbler app on the device what plays ("Scrobbling via" in the playback settings):
 * local broadcasts only, nothing goes to the network from here. The default preference
 * "scrobbling" names the app: 0 none, 1 Simple Last.fm Scrobbler, 2 ScrobbleDroid.
 */
public final class PlaybackReporter {
    public static final String PREF_SCROBBLING = "scrobbling";
    public static final int NONE = 0;
    public static final int SIMPLE_LASTFM_SCROBBLER = 1;
    public static final int SCROBBLE_DROID = 2;

    /** The states as Simple Last.fm Scrobbler numbers them (START 0 .. COMPLETE 3). */
    public enum Event {
        START, RESUME, PAUSE, COMPLETE
    }

    public final MusicService service;
    /** The song the last START was sent for; its next playing state is a RESUME. */
    public long lastSongId = -1;

    public PlaybackReporter(MusicService service) {
        this.service = service;
    }

    public Event eventFor(Song song, PlaybackState2 state) {
        if (state == PlaybackState2.STATE_PLAYING) {
            return song != null && song.id == lastSongId ? Event.RESUME : Event.START;
        }
        return Event.PAUSE;
    }

    /** position and song.artistId (the duration, see Song) are in milliseconds. */
    public void report(MusicService context, Song song, Event event, long position) {
        if (song == null || event == null) {
            return;
        }
        if (event == Event.START) {
            lastSongId = song.id;
        } else if (event == Event.COMPLETE) {
            lastSongId = -1;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int app;
        try {
            app = prefs.getInt(PREF_SCROBBLING, NONE);
        } catch (ClassCastException e) {
            app = NONE;
        }
        int seconds = (int) (song.artistId / 1000);
        try {
            if (app == SIMPLE_LASTFM_SCROBBLER) {
                Intent intent = new Intent("com.adam.aslfms.notify.playstatechanged");
                intent.putExtra("state", event.ordinal());
                intent.putExtra("app-name", context.getString(StringResources.app_name));
                intent.putExtra("app-package", context.getPackageName());
                intent.putExtra("track", song.title);
                intent.putExtra("artist", song.artist);
                intent.putExtra("album", song.album);
                intent.putExtra("duration", seconds);
                context.sendBroadcast(intent);
            } else if (app == SCROBBLE_DROID) {
                Intent intent = new Intent("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");
                intent.putExtra("playing", event == Event.START || event == Event.RESUME);
                intent.putExtra("track", song.title);
                intent.putExtra("artist", song.artist);
                intent.putExtra("album", song.album);
                intent.putExtra("secs", seconds);
                intent.putExtra("source", "P");
                context.sendBroadcast(intent);
            }
        } catch (Throwable t) {
            Logger2.reportException(t);
        }
    }
}
