package com.draravel.omnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The app's analytics events reach the Firebase Analytics stand-in (it logs them). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void songTabSendsItsSizeEventOnceOnTheFirstRun() throws Exception {
		File storage = TestMusic.storage("analytics");
		TestMusic.song(new File(storage, "Music"), "one.wav", 8, "One", "Band", "Record", "Rock", 1);
		MainActivity activity = LibraryScanTest.launchSongsTab();
		// The Songs tab loads again after the scan; the first-run event is sent only once.
		LibraryScanTest.awaitScan(activity);
		List<String> events = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
			if (item.msg.startsWith("media label=song size: ")) {
				events.add(item.msg);
			}
		}
		assertEquals(events.toString(), 1, events.size());
		assertTrue(activity.getSharedPreferences("analytics", 0).getBoolean("song size", false));
	}
}
