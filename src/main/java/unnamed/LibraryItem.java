package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * One library entry of the drawer menu (a shown tab): its menu item id, title and icon.
 * Two items are equal when id, title and icon resource match, so a changed tab list can be
 * noticed.
 */
public final class LibraryItem {
    public final int itemId;
    public final CharSequence title;
    public final int iconId;
    public final Drawable icon;

    public LibraryItem(int itemId, CharSequence title, int iconId, Drawable icon) {
        this.itemId = itemId;
        this.title = title;
        this.iconId = iconId;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof LibraryItem)) {
            return false;
        }
        LibraryItem item = (LibraryItem) other;
        return itemId == item.itemId && iconId == item.iconId && TextUtils.equals(title, item.title);
    }

    @Override
    public final int hashCode() {
        return itemId * 31 + iconId;
    }
}
