package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database. Its tables are the ones the rest of the code reads and writes:
 * the scanned songs, album and artist artwork, the music folder lists, playlists, favorites,
 * play counts, saved play positions and the equalizer and reverb presets.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "omnia.db";
    public static final int DATABASE_VERSION = 1;

    public AppDatabaseHelper(Context context) {
        // The application context, so a helper kept by an activity or service does not hold it
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // songs: duration in ms, length in bytes, modified = file time, lastCheck = scan mark
        db.execSQL("CREATE TABLE songs (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT UNIQUE NOT NULL, "
                + "title TEXT, album TEXT, artist TEXT, albumArtist TEXT, track INTEGER DEFAULT 0, "
                + "year INTEGER DEFAULT 0, genre TEXT, duration INTEGER DEFAULT 0, length INTEGER DEFAULT 0, "
                + "modified INTEGER DEFAULT 0, lastCheck INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT, folder TEXT, artwork TEXT)");
        db.execSQL("CREATE TABLE album_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT, artist TEXT, data TEXT)");
        db.execSQL("CREATE TABLE artist_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT, data TEXT)");
        db.execSQL("CREATE TABLE artist_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT, data TEXT)");
        db.execSQL("CREATE TABLE include_folder (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT UNIQUE)");
        db.execSQL("CREATE TABLE exclude_folder (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT UNIQUE)");
        // playlist.data holds the song ids separated by commas, path the file it came from
        db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT, path TEXT)");
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT UNIQUE)");
        db.execSQL("CREATE TABLE play_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER UNIQUE, "
                + "played_times INTEGER DEFAULT 0, last_played INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE position (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT UNIQUE, position INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE eq_presets (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT)");
        db.execSQL("CREATE TABLE reverb_presets (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
