package unnamed;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * An activity or service that keeps one open database helper for everything running in it.
 * The helper stays open while its holder lives; callers borrowing it must not close it.
 */
public interface DatabaseHolder {
    SQLiteOpenHelper getDatabaseHelper();
}
