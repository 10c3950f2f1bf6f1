/*
 * A folder-list screen for excluded folders. FolderUtils loads and adds folders, removal deletes
 * matching rows from the exclude_folder table, and after a change it refreshes the exclude summary
 * on the LibraryFragment that opened it.
 */
package com.draravel.omnia.fragment.settings;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import unnamed.AppDatabaseHelper;
import unnamed.FolderListFragment;
import unnamed.FolderUtils;
import unnamed.Logger2;
import unnamed.StringResources;

public class ExcludeFragment extends FolderListFragment {

    @Override
    public final List<String> loadFolders(AppDatabaseHelper helper) {
        return FolderUtils.getExcludeFolders(helper);
    }

    @Override
    public final void removeFolder(AppDatabaseHelper helper, String folder) {
        // A null helper or an empty path does nothing, and database errors are reported instead of
        // thrown.
        if (helper != null && !TextUtils.isEmpty(folder)) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();

                db.delete("exclude_folder", "data=?", new String[]{folder});
            } catch (Exception e) {
                Logger2.reportException(e);
            }
        }
    }

    @Override
    public final void createFolder(AppDatabaseHelper helper, String folder) {
        FolderUtils.addExcludeFolder(helper, folder);
    }

    @Override
    public final int getEmptyTextResId() {
        return StringResources.no_folder_exclude;
    }

    @Override
    public final void onDataChanged() {
        // If the target is absent or is another type, nothing is refreshed. excludeFolderPref is
        // null until the library screen has populated its preferences.
        if (getTargetFragment() instanceof LibraryFragment) {
            LibraryFragment library = (LibraryFragment) getTargetFragment();

            if (library.excludeFolderPref != null) {
                library.excludeFolderPref.setSummary(library.getExcludeSummary());
            }
        }
    }

    @Override
    public final int getTitleResId() {
        return StringResources.exclude_folder;
    }
}
