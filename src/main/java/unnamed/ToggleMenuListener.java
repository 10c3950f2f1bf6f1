package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import com.draravel.omnia.view.PlayerPage;

/**
 * Checkable items of the player menu: kind 0 shows or hides the media info line ("mediaInfo"),
 * kind 1 the playback speed label ("speedInfo"). Both default to shown.
 */
public final class ToggleMenuListener implements MenuItem.OnMenuItemClickListener {
    public final PlayerPage page;
    public final int kind;

    public ToggleMenuListener(PlayerPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean show = !item.isChecked();
        item.setChecked(show);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(page.getContext());
        if (kind == 0) {
            prefs.edit().putBoolean("mediaInfo", show).apply();
            if (page.mediaPanel != null) {
                // As in initViews: hidden, it gives up its space only on tall portrait screens.
                page.mediaPanel.setVisibility(show ? View.VISIBLE
                        : AppUtils.isTallPortrait(page.getResources()) ? View.GONE : View.INVISIBLE);
            }
        } else {
            prefs.edit().putBoolean("speedInfo", show).apply();
            page.updateSpeedLabel();
        }
        return true;
    }
}
