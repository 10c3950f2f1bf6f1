package com.draravel.omnia;

import static com.draravel.omnia.SettingsActivityTest.click;
import static com.draravel.omnia.SettingsActivityTest.first;
import static com.draravel.omnia.SettingsActivityTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.music.PlaybackTest;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASSmix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.BassPlayer;
import unnamed.FolderListFragment;
import unnamed.FolderPickerFragment;
import unnamed.FolderUtils;
import unnamed.ViewIds;

/** Settings whose effect lies beyond the settings screen, and the dialogs that check what is entered. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEffectTest {

	/** Crossfade on with a 2000 ms length: the playing song fades into the next one 2000 ms before its end. */
	@Test
	public void crossfadeTimeReachesTheEngine() throws Exception {
		MainActivity main = PlaybackTest.launch("xfade");
		MusicService service = main.musicService;
		SettingsActivity settings = SettingsActivityTest.open(main);
		click(settings, "Audio");
		click(settings, "Crossfade between songs");
		click(settings, "Crossfade length");
		first(ShadowDialog.getLatestDialog(), SeekBar.class).setProgress((2000 - 500) / 100);
		ok();
		PlaybackTest.tapSong(main, "Alpha");
		PlaybackTest.wait(300);
		String next = service.playQueue.get((service.queuePosition + 1) % 3).title;
		// Looper time runs ahead while the 12 s song stays near its start on the engine's real clock: the fade is due 12000 - 2000 ms in.
		ShadowLooper.idleMainLooper(7500, TimeUnit.MILLISECONDS);
		assertEquals("Alpha", service.getCurrentSong().title);
		BassPlayer player = (BassPlayer) service.player;
		int old = player.channel;
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals(next, service.getCurrentSong().title);
		// The volume slides over 2 s: down on the old channel, up on the new one (envelopes of attribute 2, kept by the BASS stand-in).
		assertEquals(BASS.BASS_ChannelSeconds2Bytes(old, 2.0), volumeEnvelope(old)[1].pos);
		assertEquals(0f, volumeEnvelope(old)[1].value, 0f);
		assertEquals(BASS.BASS_ChannelSeconds2Bytes(player.channel, 2.0), volumeEnvelope(player.channel)[1].pos);
		assertEquals(1f, volumeEnvelope(player.channel)[1].value, 0f);
	}

	/** The music-folder picker: OK stays off while no folder is checked; a folder added twice is kept once. */
	@Test
	public void folderPickerRefusesAnEmptyChoice() throws Exception {
		File music = new File(TestMusic.storage("prefsPicker"), "Music");
		TestMusic.song(music, "a.wav", 20, "Song", "A", "B", "Pop", 1);
		SettingsActivity activity = SettingsActivityTest.open();
		click(activity, "Library");
		click(activity, "Music folder");
		FolderListFragment include = (FolderListFragment) SettingsActivityTest.top(activity);
		for (int round = 0; round < 2; round++) {
			shadowOf(activity).clickMenuItem(ViewIds.menu_add);
			FolderPickerFragment picker = include.dialog;
			for (int i = 0; i < 100 && picker.adapter.getCount() < 2; i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(50);
			}
			Button ok = picker.getButton(Dialog.BUTTON_POSITIVE);
			assertFalse(ok.isEnabled());
			View row = null;
			for (int i = 0; i < picker.adapter.getCount(); i++) {
				View r = picker.adapter.getView(i, null, picker.listView);
				if ("Music".equals(((TextView) r.findViewById(ViewIds.text)).getText().toString())) {
					row = r;
				}
			}
			row.findViewById(ViewIds.checkbox).performClick();
			assertTrue(ok.isEnabled());
			row.findViewById(ViewIds.checkbox).performClick();
			assertFalse(ok.isEnabled());
			row.findViewById(ViewIds.checkbox).performClick();
			ok.performClick();
			ShadowLooper.idleMainLooper();
		}
		assertEquals(List.of(music.getPath()), FolderUtils.getIncludeFolders(include.dbHelper));
	}

	@SuppressWarnings("unchecked")
	static BASSmix.BASS_MIXER_NODE[] volumeEnvelope(int handle) throws Exception {
		Field channels = BASS.class.getDeclaredField("channels");
		channels.setAccessible(true);
		Object chan = ((Map<?, ?>) channels.get(null)).get(handle);
		Field envelopes = chan.getClass().getDeclaredField("envelopes");
		envelopes.setAccessible(true);
		return ((Map<Integer, BASSmix.BASS_MIXER_NODE[]>) envelopes.get(chan)).get(2);
	}
}
