/*
 * Describes six library tabs, ids 0 to 5, through three tables that give each id its title string,
 * icon and item view. It builds the user's tab list from the "tabs" preference, in the order
 * stored there.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;

import java.util.ArrayList;

public abstract class TabConfig {
	
	public static final SparseIntArray titleIds = new SparseIntArray();
	
	public static final SparseIntArray iconIds = new SparseIntArray();
	
	public static final SparseIntArray itemIds = new SparseIntArray();
	
	static {
		TabConfig.titleIds.put(0, StringResources.albums);
		TabConfig.titleIds.put(1, StringResources.artists);
		TabConfig.titleIds.put(2, StringResources.folders);
		TabConfig.titleIds.put(3, StringResources.genres);
		TabConfig.titleIds.put(4, StringResources.songs);
		TabConfig.titleIds.put(5, StringResources.playlists);
		
		TabConfig.iconIds.put(0, DrawableIds.ic_album_24dp);
		TabConfig.iconIds.put(1, DrawableIds.ic_artist_24dp);
		TabConfig.iconIds.put(2, DrawableIds.ic_folder_32dp);
		TabConfig.iconIds.put(3, DrawableIds.ic_genre_32dp);
		TabConfig.iconIds.put(4, DrawableIds.ic_song_24dp);
		TabConfig.iconIds.put(5, DrawableIds.ic_playlist_32dp);

		TabConfig.itemIds.put(0, ViewIds.item_album);
		TabConfig.itemIds.put(1, ViewIds.item_artist);
		TabConfig.itemIds.put(2, ViewIds.item_folder);
		TabConfig.itemIds.put(3, ViewIds.item_genre);
		TabConfig.itemIds.put(4, ViewIds.item_song);
		TabConfig.itemIds.put(5, ViewIds.item_playlist);
	}
	
	public static ArrayList<TabItem> loadTabs(Context context, boolean enabledOnly) {
        ArrayList<TabItem> tabs = new ArrayList<>();

        // The stored string is "id:flag" entries joined by ";"; the default lists all six ids in
        // order, each enabled.
        String tabsDef = PreferenceManager.getDefaultSharedPreferences(context).getString("tabs", "0:y;1:y;2:y;3:y;4:y;5:y");
		String[] all = tabsDef.split(";");

		for (String def : all) {
			String[] items = def.split(":");
			// Entries without exactly one colon, such as "3" or "3:y:x", are skipped silently.
			if (items.length != 2) {
				continue;
			}

			try {
				int id = Integer.parseInt(items[0]);
				TabItem tab = new TabItem();

				tab.id = id;
				// An id outside 0 to 5 is not rejected: SparseIntArray.get returns 0 for a missing
				// key, so such a tab gets 0 for its title, icon and item.
				tab.titleId = TabConfig.titleIds.get(id);
				tab.iconId = TabConfig.iconIds.get(id);
				tab.itemId = TabConfig.itemIds.get(id);
				// Only the exact flag "y" enables a tab; "n", "Y" or anything else disables it.
				tab.enabled = "y".equals(items[1]);
				if (enabledOnly) {
					if (tab.enabled) {
						tabs.add(tab);
					}
				} else {
					tabs.add(tab);
				}
			} catch (Throwable th) {
				Logger2.logError("Error when parsing action definitions: ", th);
			}
		}

		return tabs;
	}
	
}
