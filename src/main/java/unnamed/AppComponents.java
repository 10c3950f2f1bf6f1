/*
 * Supplies the Android context, preferences, settings, cache and network client through one
 * accessor interface.
 */
package unnamed;

import android.content.Context;

public interface AppComponents {
	Context getContext();

	PreferenceStore getPreferences();

	JobKey getSettings();

	CacheStore getCache();

	NetworkClient getNetwork();
}
