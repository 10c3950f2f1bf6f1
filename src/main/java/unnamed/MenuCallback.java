package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Callback for item selection and mode changes of a {@link MenuBuilder}.
 */
public interface MenuCallback {

    /**
     * Called when an item of the menu is selected.
     *
     * @return whether the selection was handled
     */
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    /**
     * Called when the mode of the menu changes.
     */
    void onMenuModeChange(MenuBuilder menu);
}
