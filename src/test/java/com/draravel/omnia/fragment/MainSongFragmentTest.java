/*
 * Checks the Songs tab against a small library of test files. One test picks entries from the
 * toolbar's sort popup and checks the row order after each pick, and that the last choice is
 * stored in the default shared preferences under songSort. The other test connects a real music
 * service by hand and presses the floating shuffle button. It then checks that every listed song
 * was queued once, with shuffle switched on. Both tests rely on LibraryScanTest to launch the tab
 * and wait for the library scan that a change of order starts.
 */
package com.draravel.omnia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draravel.omnia.LibraryScanTest;
import com.draravel.omnia.MainActivity;
import com.draravel.omnia.TestMusic;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.ViewIds;

/** The Songs tab's sort menu and its shuffle-all button. */
@RunWith(RobolectricTestRunner.class)
public class MainSongFragmentTest {

	/** The user opens the toolbar's sort menu and picks the entry titled so. */
	private static void sortBy(MainActivity activity, String entry) throws Exception {
		// Opening the sort menu shows a popup. Its content view is expected to hold the list of
		// entries as child 1.
		activity.toolbar.getMenu().performIdentifierAction(ViewIds.menu_sort, 0);
		ShadowLooper.idleMainLooper();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(1);
		for (int i = 0; i < list.getCount(); i++) {
			// Each entry's view is built straight from the adapter, so entries are matched by
			// title text and not by the popup's visible children.
			android.widget.TextView title = list.getAdapter().getView(i, null, list).findViewById(ViewIds.title);
			if (title != null && entry.contentEquals(title.getText())) {
				list.performItemClick(null, i, list.getItemIdAtPosition(i));
				ShadowLooper.idleMainLooper();
				// A new sort order reloads the list, so the rows are read only after that scan is
				// finished.
				LibraryScanTest.awaitScan(activity);
				return;
			}
		}
		// Reached only when no entry's title matches.
		throw new AssertionError("no entry " + entry);
	}

	/** The sort menu orders the list by duration, then turns it round; the choice is kept. */
	@Test
	public void sortMenuOrdersTheSongs() throws Exception {
		File storage = TestMusic.storage("songs-sort");
		// The third argument gives the lengths, 9, 7 and 8 seconds, which the duration order below
		// follows: Ballad (7), then Canon (8), then Aria (9).
		TestMusic.song(new File(storage, "Music"), "a.wav", 9, "Aria", "Band", "Record", "Rock", 1);
		TestMusic.song(new File(storage, "Music"), "b.wav", 7, "Ballad", "Band", "Record", "Rock", 2);
		TestMusic.song(new File(storage, "Music"), "c.wav", 8, "Canon", "Band", "Record", "Rock", 3);
		MainActivity activity = LibraryScanTest.launchSongsTab();
		assertEquals(List.of("Aria / Band", "Ballad / Band", "Canon / Band"), LibraryScanTest.songRows(activity));

		sortBy(activity, "Duration");
		assertEquals(List.of("Ballad / Band", "Canon / Band", "Aria / Band"), LibraryScanTest.songRows(activity));
		// Descending reverses the duration order to 9, 8, 7.
		sortBy(activity, "Descending");
		assertEquals(List.of("Aria / Band", "Canon / Band", "Ballad / Band"), LibraryScanTest.songRows(activity));
		// The stored value is what the picks write. Reading it from preferences shows the choice
		// outlasts the screen.
		assertEquals(5, android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getInt("songSort", 0));
	}

	/** The shuffle button hands every listed song to the music service, shuffle on. */
	@Test
	public void shuffleButtonQueuesAllSongsShuffled() throws Exception {
		File storage = TestMusic.storage("songs-shuffle");
		TestMusic.song(new File(storage, "Music"), "a.wav", 9, "Aria", "Band", "Record", "Rock", 1);
		TestMusic.song(new File(storage, "Music"), "b.wav", 7, "Ballad", "Band", "Record", "Rock", 2);
		MainActivity activity = LibraryScanTest.launchSongsTab();
		// The system's part: the activity's bind to the music service is answered.
		MusicService service = Robolectric.buildService(MusicService.class).create().get();
		activity.onServiceConnected(new ComponentName(activity, MusicService.class),
				service.onBind(new Intent(activity, MusicService.class)));
		// The user leaves the Songs tab and comes back; the button shows over the list.
		MainFragment main = (MainFragment) activity.getCurrentFragment();
		main.pager.setCurrentItem(1);
		// Advancing the looper clock by 500 ms lets delayed work from the page change run before
		// the pager returns to the Songs tab.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		main.pager.setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		LibraryScanTest.awaitScan(activity);
		assertEquals(View.VISIBLE, main.songFragment.fab.getVisibility());

		main.songFragment.fab.performClick();
		ShadowLooper.idleMainLooper();
		// Shuffle makes the queue order random, so titles are compared as a set. The size check
		// also catches duplicates.
		Set<String> queued = new HashSet<>();
		for (Song song : service.playQueue) {
			queued.add(song.title);
		}
		assertEquals(2, service.playQueue.size());
		assertEquals(Set.of("Aria", "Ballad"), queued);
		assertTrue(service.shuffleEnabled);
	}
}
