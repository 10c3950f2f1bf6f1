package com.draravel.omnia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.TestMusic;
import com.draravel.omnia.fragment.TagSongFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PlayerPageEditTest {

	/** Adds the song to the queue from its menu in the Songs tab, opens the player page and waits until it holds the song. */
	static PlayerPage play(MainActivity activity, String title) {
		TagSongFragmentTest.songMenu(activity, title, ViewIds.menu_add2queue);
		PlayerPage page = activity.playerBar.playerPage;
		TagSongFragmentTest.await(() -> page.currentSong != null && title.equals(page.currentSong.title));
		activity.slidingPanelLayout.setPanelState(unnamed.PanelState.EXPANDED, false);
		TagSongFragmentTest.idle();
		return page;
	}

	/** The player page's "Set as" with "Ringtone" checked makes the song the phone's ringtone. */
	@Test
	public void setAsRingtoneFromPlayerPage() throws Exception {
		File storage = TestMusic.storage("ringtone");
		File file = TestMusic.song(new File(storage, "Music"), "a.wav", 10, "Alpha", "Singer", "Record", "Rock", 1);
		MainActivity activity = TagSongFragmentTest.launch(storage);
		PlayerPage page = play(activity, "Alpha");
		page.toolbar.getMenu().performIdentifierAction(ViewIds.menu_set_as, 0);
		TagSongFragmentTest.idle();
		androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		List<View> views = new java.util.ArrayList<>();
		TagSongFragmentTest.views(dialog.getWindow().getDecorView(), views);
		ListView list = null;
		for (View v : views) {
			if (v instanceof ListView) {
				list = (ListView) v;
			}
		}
		assertNotNull(list);
		shadowOf(list).performItemClick(2);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TagSongFragmentTest.idle();

		// The host lets the app write settings, so the ringtone is set at once (its MediaStore gives no row uri back).
		assertEquals("Success", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(java.util.Arrays.equals(new boolean[]{false, false, true}, ((unnamed.SetAsRingtoneDialog) dialog).alarmFlags));
	}

	/** A song with a .lrc file beside it shows its timed lyrics in the player page, the current line following the position. */
	@Test
	public void lyricsFromLrcFileFollowThePosition() throws Exception {
		File storage = TestMusic.storage("lyrics");
		File music = new File(storage, "Music");
		TestMusic.song(music, "a.wav", 10, "Alpha", "Singer", "Record", "Rock", 1);
		try (FileWriter w = new FileWriter(new File(music, "a.lrc"))) {
			w.write("[ti:Alpha]\n[00:00.00]First line\n[00:03.00]Second line\n[00:06.50]Third line\n");
		}
		MainActivity activity = TagSongFragmentTest.launch(storage);
		PlayerPage page = play(activity, "Alpha");
		TagSongFragmentTest.await(() -> page.lyricsView.getVisibility() == View.VISIBLE);
		assertEquals("Second line", page.lyricsView.lyrics.lines.get(1).text);
		assertEquals(6500, page.lyricsView.lyrics.lines.get(2).time);
		// The service's progress tick at 4 s (its 500 ms ticks run while playing).
		activity.onResult(new unnamed.IndexedTimestamp(0, 4000));
		TagSongFragmentTest.await(() -> page.lyricsView.currentLine == 1);
	}
}
