package unnamed;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

/**
 * Play positions of long songs (the position table), so that such a song resumes where it was
 * left. Positions are kept only while the "savePosition" setting is on, and only for songs at
 * least "playbackPosition" minutes long (10 by default).
 */
public final class ResumeStore {
    private ResumeStore() {
    }

    /** Stores the song's position in ms, replacing an earlier one. */
    public static void save(MusicService service, Song song, int position) {
        if (service == null || song == null || TextUtils.isEmpty(song.path)) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(service);
        if (!preferences.getBoolean("savePosition", false)) {
            return;
        }
        // duration is in ms
        if (song.duration < preferences.getInt("playbackPosition", 10) * 60000L) {
            return;
        }
        SQLiteOpenHelper helper = service.getDatabaseHelper();
        if (helper == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("position", position);
            int rows = helper.getWritableDatabase().update("position", values, "data=?", new String[]{song.path});
            if (rows == 0) {
                values.put("data", song.path);
                helper.getWritableDatabase().insert("position", null, values);
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
    }

    /** Forgets the song's position, as when it played to the end. */
    public static void remove(MusicService service, Song song) {
        if (service == null || song == null || TextUtils.isEmpty(song.path)) {
            return;
        }
        SQLiteOpenHelper helper = service.getDatabaseHelper();
        if (helper == null) {
            return;
        }
        try {
            helper.getWritableDatabase().delete("position", "data=?", new String[]{song.path});
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
    }
}
