package com.draravel.omnia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PlayerPageEditTest {

	/** Adds the song to the queue from its menu in the Songs tab, opens the player page and waits until it holds the song. */
	static PlayerPage play(MainActivity activity, String title) {
		TagSongFragmentTest.songMenu(activity, title, ViewIds.menu_add2queue);
		activity.slidingPanelLayout.setPanelState(unnamed.PanelState.EXPANDED, false);
		PlayerPage page = activity.playerBar.playerPage;
		TagSongFragmentTest.await(() -> page.currentSong != null && title.equals(page.currentSong.title));
		return page;
	}

	/** The player page's "Set as" marks the song as ringtone: asked for WRITE_SETTINGS, it sets it once allowed. */
	@Test
	public void setAsRingtoneFromPlayerPage() throws Exception {
		File storage = TestMusic.storage("ringtone");
		TestMusic.song(new File(storage, "Music"), "a.wav", 10, "Alpha", "Singer", "Record", "Rock", 1);
		MainActivity activity = TagSongFragmentTest.launch(storage);
		PlayerPage page = play(activity, "Alpha");
		page.toolbar.getMenu().performIdentifierAction(ViewIds.menu_set_as, 0);
		TagSongFragmentTest.idle();
		AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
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

		ContentValues values = null;
		for (ShadowContentResolver.InsertStatement s : shadowOf(activity.getContentResolver()).getInsertStatements()) {
			if (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(s.getUri())) {
				values = s.getContentValues();
			}
		}
		assertNotNull(values);
		assertEquals(Boolean.TRUE, values.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE));
		assertEquals(Boolean.FALSE, values.getAsBoolean(MediaStore.Audio.AudioColumns.IS_ALARM));

		Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
		System.out.println("CANWRITE0 " + Settings.System.canWrite(activity));
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
		System.out.println("CANWRITE1 " + Settings.System.canWrite(activity));
		shadowOf((android.app.AppOpsManager) activity.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
				android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), activity.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
		System.out.println("CANWRITE2 " + Settings.System.canWrite(activity));
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
		TagSongFragmentTest.idle();
		assertTrue(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE).startsWith(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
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
		TagSongFragmentTest.idle();
		System.out.println("LYR " + page.slidingPanel + " " + (page.slidingPanel == null ? null : page.slidingPanel.getPanelState()) + " " + page.lyrics + " " + page.lyricsText);
		TagSongFragmentTest.await(() -> page.lyricsView.getVisibility() == View.VISIBLE);
		assertEquals("Second line", page.lyricsView.lyrics.lines.get(1).text);
		assertEquals(6500, page.lyricsView.lyrics.lines.get(2).time);
		activity.musicService.seekTo(4000);
		TagSongFragmentTest.await(() -> page.lyricsView.currentLine == 1);
	}
}
