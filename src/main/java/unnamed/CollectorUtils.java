package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.collection.ArrayMap;

/**
 * The albums table: the artwork file chosen for an album, keyed by album name and folder.
 */
public final class CollectorUtils {
    private CollectorUtils() {
    }

    /**
     * How long the route dialog waits while no cast device is found, in ms (from the cast
     * settings bundle, PreferenceHelper.onResult).
     */
    public static long zeroDeviceTimeoutMs = 6000L;

    /** AlbumKey (album, folder) to artwork path for every stored row. */
    public static ArrayMap loadAlbumArtwork(SQLiteOpenHelper helper) {
        ArrayMap artwork = new ArrayMap(0);
        if (helper == null) {
            return artwork;
        }
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query("albums", new String[]{"album", "folder", "artwork"}, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    artwork.put(new AlbumKey(cursor.getString(0), cursor.getString(1)), cursor.getString(2));
                }
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return artwork;
    }

    /**
     * Replaces the album's stored artwork oldArt by newArt; a null newArt removes the row.
     */
    public static void updateAlbumArtwork(Context context, SQLiteOpenHelper helper, String album, String folder, String oldArt, String newArt) {
        if (helper == null || album == null || folder == null) {
            return;
        }
        try {
            String where = "album=? AND folder=? AND artwork=?";
            String[] args = new String[]{album, folder, oldArt == null ? "" : oldArt};
            if (newArt == null) {
                helper.getWritableDatabase().delete("albums", where, args);
            } else {
                ContentValues values = new ContentValues();
                values.put("artwork", newArt);
                helper.getWritableDatabase().update("albums", values, where, args);
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
    }
}
