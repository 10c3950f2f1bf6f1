package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draravel.omnia.model.Song;

/**
 * Play counts (the play_history table) behind the "most played" and "recently played" smart
 * playlists: each finished song adds one to its played_times and sets last_played to now.
 */
public final class PlayHistory {
    private PlayHistory() {
    }

    public static void record(SQLiteOpenHelper helper, Song song) {
        if (helper == null || song == null || song.id < 0) {
            return;
        }
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String[] args = new String[]{Long.toString(song.id)};
            long now = System.currentTimeMillis();
            db.execSQL("UPDATE play_history SET played_times = played_times + 1, last_played = ? WHERE audio_id = ?",
                    new Object[]{now, song.id});
            if (android.database.DatabaseUtils.queryNumEntries(db, "play_history", "audio_id=?", args) == 0) {
                ContentValues values = new ContentValues();
                values.put("audio_id", song.id);
                values.put("played_times", 1);
                values.put("last_played", now);
                db.insert("play_history", null, values);
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
    }
}
