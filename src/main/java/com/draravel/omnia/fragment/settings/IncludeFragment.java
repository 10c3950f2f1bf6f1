/*
 * A folder-list screen for the included music folders, backed by the include_folder table.
 * FolderUtils loads the list, while removal and insertion call SQLite directly through the helper.
 * After a change it refreshes the music-folder summary on the LibraryFragment that opened it.
 */
package com.draravel.omnia.fragment.settings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import unnamed.AppDatabaseHelper;
import unnamed.FolderListFragment;
import unnamed.FolderUtils;
import unnamed.Logger2;
import unnamed.StringResources;

public class IncludeFragment extends FolderListFragment {

    @Override
    public final List<String> loadFolders(AppDatabaseHelper helper) {
        return FolderUtils.getIncludeFolders(helper);
    }

    @Override
    public final void removeFolder(AppDatabaseHelper helper, String folder) {
        // A null helper or an empty path does nothing, and database errors are reported instead of
        // thrown.
        if (helper != null && !TextUtils.isEmpty(folder)) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();

                db.delete("include_folder", "data=?", new String[]{folder});
            } catch (Exception e) {
                Logger2.reportException(e);
            }
        }
    }

    @Override
    public final void createFolder(AppDatabaseHelper helper, String folder) {
        if (helper != null && !TextUtils.isEmpty(folder)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getReadableDatabase();

                // Looks for a row with the same path first, so adding a folder twice leaves a
                // single row. The insert runs only when no row matches or the query returns no
                // cursor.
                cursor = db.query("include_folder", new String[]{"_id"}, "data=?", new String[]{folder}, null, null, null);
                if (cursor == null || cursor.getCount() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("data", folder);

                    helper.getWritableDatabase().insert("include_folder", "data", values);
                }
            } catch (Throwable e) {
                Logger2.reportException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final int getEmptyTextResId() {
        return StringResources.no_folder_select;
    }

    @Override
    public final void onDataChanged() {
        // If the target is absent or is another type, nothing is refreshed. musicFolderPref is
        // null until the library screen has populated its preferences.
        if (getTargetFragment() instanceof LibraryFragment) {
            LibraryFragment library = (LibraryFragment) getTargetFragment();

            if (library.musicFolderPref != null) {
                library.musicFolderPref.setSummary(library.getMusicFolderSummary());
            }
        }
    }

    @Override
    public final int getTitleResId() {
        return StringResources.music_folder;
    }
}
