package com.draravel.omnia;

import static com.draravel.omnia.SettingsActivityTest.click;
import static com.draravel.omnia.SettingsActivityTest.first;
import static com.draravel.omnia.SettingsActivityTest.ok;
import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.music.PlaybackTest;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASSmix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.BassPlayer;

/** Settings whose effect lies beyond the settings screen, and the dialogs that check what is entered. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEffectTest {

	/** J42: crossfade on with a 3000 ms length: the playing song fades into the next one 3000 ms before its end. */
	@Test
	public void crossfadeTimeReachesTheEngine() throws Exception {
		MainActivity main = PlaybackTest.launch("xfade");
		MusicService service = main.musicService;
		SettingsActivity settings = SettingsActivityTest.open(main);
		click(settings, "Audio");
		click(settings, "Crossfade desc");
		click(settings, "Crossfade length");
		first(ShadowDialog.getLatestDialog(), SeekBar.class).setProgress((3000 - 500) / 100);
		ok();
		PlaybackTest.tapSong(main, "Alpha");
		PlaybackTest.wait(300);
		String next = service.playQueue.get(service.queuePosition + 1).title;
		// The 12 s song is still near its start on the engine's clock; the fade is due at 12000 - 3000 ms.
		ShadowLooper.idleMainLooper(8000, TimeUnit.MILLISECONDS);
		assertEquals("Alpha", service.getCurrentSong().title);
		BassPlayer player = (BassPlayer) service.player;
		int old = player.channel;
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals(next, service.getCurrentSong().title);
		// The volume slides over 3 s: down on the old channel, up on the new one (envelopes of attribute 2, kept by the BASS stand-in).
		assertEquals(BASS.BASS_ChannelSeconds2Bytes(old, 3.0), volumeEnvelope(old)[1].pos);
		assertEquals(0f, volumeEnvelope(old)[1].value, 0f);
		assertEquals(BASS.BASS_ChannelSeconds2Bytes(player.channel, 3.0), volumeEnvelope(player.channel)[1].pos);
		assertEquals(1f, volumeEnvelope(player.channel)[1].value, 0f);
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
