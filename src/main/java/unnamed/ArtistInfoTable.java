package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.collection.ArrayMap;

/**
 * The artist_info table: for each artist name the address of its picture found online.
 */
public final class ArtistInfoTable {
    private ArtistInfoTable() {
    }

    /** Artist name to stored address; empty for a null helper or when the query fails. */
    public static ArrayMap load(SQLiteOpenHelper helper) {
        ArrayMap infos = new ArrayMap(0);
        if (helper == null) {
            return infos;
        }
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query("artist_info", new String[]{"artist", "data"}, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    infos.put(cursor.getString(0), cursor.getString(1));
                }
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }
}
