/*
 * Turns a menu item click into a click on the wrapped Button and reports the menu click as
 * handled.
 */
package unnamed;

import android.widget.Button;

public final class MenuButtonClickListener implements android.view.MenuItem.OnMenuItemClickListener
{

    public final Button button;

    public MenuButtonClickListener(Button button)
    {
        this.button = button;
    }

    @Override
    public final boolean onMenuItemClick(android.view.MenuItem item)
    {
        button.performClick();
        return true;
    }

}
