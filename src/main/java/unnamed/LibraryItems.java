/*
 * Turns the tabs that TabConfig.loadTabs returns into drawer entries. With enabledOnly, only the
 * enabled tabs are used. Each entry gets the title string and icon drawable resolved from the
 * tab's resource ids, and the list keeps the tabs' order.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.draravel.omnia.MainActivity;

import java.util.ArrayList;

/**
 * The drawer's library entries, in the order of the "tabs" setting.
 */
public final class LibraryItems {
    private LibraryItems() {
    }

    public static ArrayList<LibraryItem> load(MainActivity activity, boolean enabledOnly) {
        ArrayList<LibraryItem> items = new ArrayList<>();
        for (TabItem tab : TabConfig.loadTabs(activity, enabledOnly)) {
            items.add(new LibraryItem(tab.itemId, activity.getString(tab.titleId), tab.iconId,
                    ContextCompat.getDrawable(activity, tab.iconId)));
        }
        return items;
    }
}
