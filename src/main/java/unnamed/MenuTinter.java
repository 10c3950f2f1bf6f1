/*
 * Replaces each item's icon with the drawable ViewTintHelper.tintDrawable returns for the given
 * colour, and recurses into sub-menus so nested items get the same colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Tints the icons of a menu, sub-menus included, with one colour.
 */
public final class MenuTinter {

    private MenuTinter() {
    }

    public static void tint(Context context, Menu menu, int color) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                item.setIcon(ViewTintHelper.tintDrawable(icon, color));
            }
            // Menu.size() and getItem() reach only top-level items, so this recursion is what
            // tints the items inside a sub-menu.
            if (item.hasSubMenu()) {
                tint(context, item.getSubMenu(), color);
            }
        }
    }
}
