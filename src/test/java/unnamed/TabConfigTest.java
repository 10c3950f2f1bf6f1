/*
 * Checks TabConfig.loadTabs against the "tabs" preference on a bare Application. With no setting,
 * six tabs come back. With "4:y;0:n;x:y;1:y;5", the non-numeric x and the flagless 5 are dropped
 * and 0 is kept but disabled. loadTabs(app, true) then returns only the enabled 4 and 1, in
 * setting order, while false returns all three kept entries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabConfigTest {

	/** The main screen's tabs come from the "tabs" setting: its order, its "y" flags, bad entries skipped. */
	@Test
	public void tabsFollowTheSettingsOrderAndFlags() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(6, TabConfig.loadTabs(app, true).size());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tabs", "4:y;0:n;x:y;1:y;5").commit();
		ArrayList<TabItem> shown = TabConfig.loadTabs(app, true);
		assertEquals(2, shown.size());
		assertEquals(4, shown.get(0).id);
		assertEquals(StringResources.songs, shown.get(0).titleId);
		assertEquals(ViewIds.item_artist, shown.get(1).itemId);

		ArrayList<TabItem> all = TabConfig.loadTabs(app, false);
		assertEquals(3, all.size());
		assertFalse(all.get(1).enabled);
	}
}
