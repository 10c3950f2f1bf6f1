/*
 * Runs the song tag editor end to end under Robolectric. It launches MainActivity over a scanned
 * library, switches the pager to the Songs tab and waits for the song's row. It then opens the
 * row's popup menu and picks the edit item, types a new title and year, and saves. Finally it
 * polls the audio file with jaudiotagger until the new title is written, and goes back to check
 * that the list shows it. idle and await pump the main looper with real sleeps so that background
 * work can post its results.
 */
package com.draravel.omnia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.Start;
import com.draravel.omnia.TestMusic;
import com.draravel.omnia.music.MusicService;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.MediaScanUtils;
import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class TagSongFragmentTest {

	/** Launches the app on a library already scanned from the given storage folder. */
	public static MainActivity launch(File storage) {
		// The steps run in a fixed order: prepare, scan, bind the service, then build the
		// activity, so the activity starts on an already scanned library.
		Start.prepareHost();
		MediaScanUtils.scanAll(RuntimeEnvironment.getApplication(), null, new ArrayList());
		// Android's part: the activity's bindService reaches the music service.
		MusicService service = Start.bindMusicService();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		// setup() drives the activity through its lifecycle to resumed and visible, and the idle
		// call afterwards runs whatever that posted.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Ten rounds of running the main looper with a real 20 ms sleep between them, about 200 ms in
	 * all, so results posted from worker threads get delivered.
	 */
	public static void idle() {
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Wraps the interruption as unchecked so that callers need no throws clause.
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits (bounded) until the condition holds, running the main looper meanwhile. */
	public static void await(java.util.function.BooleanSupplier condition) {
		// The condition is checked before each round, so a condition that is already true costs
		// nothing; at most 150 rounds of about 200 ms each, roughly 30 s.
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			idle();
		}
		// Turns a timeout into a test failure instead of a silent return.
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Collects the view and all its descendants into out, depth-first, parent before children.
	 */
	public static void views(View view, List<View> out) {
		out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The row of the Songs tab showing the title, or null. */
	public static View songRow(MainActivity activity, String title) {
		List<View> all = new ArrayList<>();
		views(activity.getWindow().getDecorView(), all);
		for (View v : all) {
			if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
				View row = v;
				// Climbs from the matching text up to the direct child of a RecyclerView, which is
				// the row itself.
				while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
					row = (View) row.getParent();
				}
				// Skips text outside a list or in pages not on screen; the first shown match wins.
				if (row.getParent() instanceof RecyclerView && row.isShown()) {
					return row;
				}
			}
		}
		return null;
	}

	/** Opens the Songs tab, then the menu of the song's row, and picks the item. */
	public static void songMenu(MainActivity activity, String title, int itemId) {
		MainFragment main = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainFragment) {
				main = (MainFragment) f;
			}
		}
		// Uses the last MainFragment found in the fragment manager.
		for (int i = 0; i < main.pager.getAdapter().getCount(); i++) {
			// contentEquals is used because getPageTitle returns a CharSequence.
			if ("Songs".contentEquals(main.pager.getAdapter().getPageTitle(i))) {
				main.pager.setCurrentItem(i, false);
			}
		}
		// Rows exist only after the adapter binds, so this waits for the row to appear.
		await(() -> songRow(activity, title) != null);
		songRow(activity, title).findViewById(ViewIds.button).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Asserting visibility first makes a hidden entry fail here instead of being run.
		assertTrue(popup.getMenu().findItem(itemId).isVisible());
		popup.getMenu().performIdentifierAction(itemId, 0);
		idle();
	}

	/** The song menu's "Edit tags" opens the editor; a new title and year are saved into the file and the Songs tab shows the title. */
	@Test
	public void editSongTagsFromSongsTab() throws Exception {
		File storage = TestMusic.storage("tagsong");
		File file = TestMusic.song(new File(storage, "Music"), "a.wav", 10, "Alpha", "Singer", "Record", "Rock", 3);
		MainActivity activity = launch(storage);
		songMenu(activity, "Alpha", ViewIds.menu_edit_tag);
		TagSongFragment editor = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof TagSongFragment) {
				editor = (TagSongFragment) f;
			}
		}
		assertNotNull(editor);
		assertEquals("Alpha", editor.titleEdit.getText().toString());
		editor.titleEdit.setText("Omega");
		editor.yearEdit.setText("1999");
		assertTrue(editor.fab.isShown());
		editor.fab.performClick();
		final File f = file;
		// Saving may finish off the main thread, so this polls the file; a read that throws while
		// the file is being written counts as not yet saved.
		await(() -> {
			try {
				return "Omega".equals(AudioFileIO.read(f).getTag().getFirst(FieldKey.TITLE));
			} catch (Exception e) {
				return false;
			}
		});
		Tag tag = AudioFileIO.read(file).getTag();
		assertEquals("1999", tag.getFirst(FieldKey.YEAR));
		// The artist was not edited, so it must come through the save unchanged.
		assertEquals("Singer", tag.getFirst(FieldKey.ARTIST));
		activity.onBackPressed();
		// The renamed row must show up after going back, so the Songs list reflects the new tag.
		await(() -> songRow(activity, "Omega") != null);
	}
}
