package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draravel.omnia.fragment.MainFolderFragment;

/**
 * Listener of the folder tab. As the view-mode popup's listener it stores "folderShow" (0
 * standard, 1 hierarchy) and reloads on a change; as the fast scroller's listener it pauses
 * artwork loading while the handle is dragged.
 */
public final class FolderViewListener implements OnSelectListener, OnFastScrollListener {
    public final MainFolderFragment fragment;

    public FolderViewListener(MainFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int itemId) {
        int show;
        if (itemId == ViewIds.show_hierarchy) {
            show = 1;
        } else if (itemId == ViewIds.show_standard) {
            show = 0;
        } else {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        if (preferences.getInt("folderShow", 0) != show) {
            preferences.edit().putInt("folderShow", show).apply();
            fragment.reload();
        }
    }

    @Override
    public void onScrollStart() {
        if (fragment.folderHelper != null) {
            fragment.folderHelper.pauseRequests();
        }
    }

    @Override
    public void onScrollEnd() {
        if (fragment.folderHelper != null) {
            fragment.folderHelper.resumeRequests();
        }
    }
}
