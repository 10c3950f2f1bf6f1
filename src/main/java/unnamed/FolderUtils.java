package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The music folders (include_folder) and excluded folders (exclude_folder) of the library
 * settings, and removal of a folder's songs from the songs table.
 */
public final class FolderUtils {
    private FolderUtils() {
    }

    /** The chosen music folders; empty when none are set (then all storage is scanned). */
    public static List<String> getIncludeFolders(SQLiteOpenHelper helper) {
        return loadPaths(helper, "include_folder");
    }

    /** The folders whose songs are left out of the library. */
    public static List<String> getExcludeFolders(SQLiteOpenHelper helper) {
        return loadPaths(helper, "exclude_folder");
    }

    /** Adds an excluded folder; a folder already listed is not added twice. */
    public static void addExcludeFolder(SQLiteOpenHelper helper, String folder) {
        if (helper == null || TextUtils.isEmpty(folder)) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query("exclude_folder", new String[]{"_id"}, "data=?",
                    new String[]{folder}, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put("data", folder);
                helper.getWritableDatabase().insert("exclude_folder", "data", values);
            }
        } catch (Exception e) {
            Logger2.reportException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes the rows of the songs in the folder and its subfolders. "/m/a" removes "/m/a/x.mp3"
     * and "/m/a/b/y.mp3" but not "/m/ab/z.mp3".
     */
    public static void deleteFolderSongs(SQLiteOpenHelper helper, String folder) {
        if (helper == null || TextUtils.isEmpty(folder)) {
            return;
        }
        String prefix = folder.endsWith("/") ? folder : folder + "/";
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("songs", "substr(path, 1, ?) = ?", new String[]{Integer.toString(prefix.length()), prefix});
    }

    private static List<String> loadPaths(SQLiteOpenHelper helper, String table) {
        ArrayList<String> paths = new ArrayList<>();
        if (helper == null) {
            return paths;
        }
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(table, new String[]{"data"}, null, null, null, null, "data ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.reportException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }
}
