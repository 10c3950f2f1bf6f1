package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.overflow.OverflowLinearLayout;

/**
 * A {@link android.view.MenuItem.OnMenuItemClickListener} for handling clicks on a menu item in an
 * overflow menu.
 */
public final class OverflowItemClickListener implements MenuItem.OnMenuItemClickListener {

    public final View view;
    public final MenuItem menuItem;

    public OverflowItemClickListener(View view, MenuItem menuItem) {
        this.view = view;
        this.menuItem = menuItem;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int unused = OverflowLinearLayout.m;
        // Propagate the click to the view.
        view.performClick();

        // If the menu item is checkable, toggle the checked state.
        if (menuItem.isCheckable()) {
            menuItem.setChecked(!menuItem.isChecked());
        }

        return true;
    }
}
