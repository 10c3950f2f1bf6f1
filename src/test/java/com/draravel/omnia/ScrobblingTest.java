/*
 * Checks that once the user ticks Last.fm in ScrobblingDialog, playing a song sends two POSTs to
 * the scrobbling endpoint: first a now-playing update, then a scrobble. The HTTPS server comes
 * from OnlineArtworkTest.startServices. createService binds MusicService before the app launches,
 * and the Songs tab is then used to start playback. wait advances real time and the main looper
 * together, so playback and network threads can progress while posted callbacks run.
 */
package com.draravel.omnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.draravel.omnia.music.MusicService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.OnlineServices;
import unnamed.ScrobblingDialog;
import unnamed.ViewIds;

/** With scrobbling on, a played song goes to Last.fm (its stand-in here) as now playing, then as a scrobble. */
@RunWith(RobolectricTestRunner.class)
public class ScrobblingTest {
	/**
	 * Started in the test and stopped in stopServices, so port 443 is free for the next test.
	 */
	OnlineServices services;

	@After
	public void stopServices() {
		if (services != null) {
			services.stop();
		}
	}

	/**
	 * Runs ms / 50 rounds and drops any remainder below 50, so wait(600) is 12 rounds and
	 * wait(120) only 100 ms.
	 */
	static void wait(int ms) throws Exception {
		for (int i = 0; i < ms / 50; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}

	/** Android's part: the process lifecycle, and the service the app binds (as in the playback tests). */
	static MusicService createService() {
		Application app = RuntimeEnvironment.getApplication();
		// The startup provider is set up only while the process lifecycle is still INITIALIZED, so
		// a second call in the same run does not set it up again.
		if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
			Robolectric.setupContentProvider(InitializationProvider.class, "com.draravel.omnia.androidx-startup");
		}
		// Points the application's native library folder at target/lib before the service is
		// bound.
		app.getApplicationInfo().nativeLibraryDir = new File("target/lib").getAbsolutePath();
		return Start.bindMusicService();
	}

	@Test
	public void playedSongIsScrobbledWhenTurnedOn() throws Exception {
		services = OnlineArtworkTest.startServices();
		File music = new File(TestMusic.storage("scrobble"), "Music");
		TestMusic.song(music, "a.wav", 8, "Alpha", "Ann", "First", "Rock", 1);
		MusicService service = createService();
		MainActivity activity = LibraryScanTest.launchSongsTab();
		// Settings > Playback > Scrobbling: the user ticks Last.fm and confirms.
		ScrobblingDialog dialog = new ScrobblingDialog(activity);
		dialog.show();
		dialog.lastFmBox.performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		RecyclerView list = MainActivityTest.mainFragment(activity).songFragment.recyclerView;
		assertEquals("Alpha", ((TextView) list.getChildAt(0).findViewById(ViewIds.text1)).getText().toString());
		list.getChildAt(0).performClick();
		wait(600);
		assertTrue(service.isPlaying());
		// Jumps to 7.5 s of the 8-second song, leaving half a second, so the test does not wait
		// through the whole track. The loop below then waits up to 100 rounds of 100 ms for the
		// two answers.
		service.seekTo(7500);
		for (int i = 0; i < 100 && services.trackAnswers.size() < 2; i++) {
			wait(100);
		}
		// The failure message lists every request seen. The filter string, trailing space
		// included, has to match how requests are recorded.
		assertEquals(services.requests.toString(), 2, services.requestsWith("POST ws.audioscrobbler.com/2.0/ ").size());
		// Last.fm's answers name the track and artist it received: first as now playing, then one scrobble accepted.
		JSONObject nowPlaying = services.trackAnswers.get(0).getJSONObject("nowplaying");
		assertEquals("Alpha", nowPlaying.getJSONObject("track").getString("#text"));
		assertEquals("Ann", nowPlaying.getJSONObject("artist").getString("#text"));
		JSONObject scrobbles = services.trackAnswers.get(1).getJSONObject("scrobbles");
		assertEquals(1, scrobbles.getJSONObject("@attr").getInt("accepted"));
		assertEquals("Alpha", scrobbles.getJSONObject("scrobble").getJSONObject("track").getString("#text"));
		assertEquals("First", scrobbles.getJSONObject("scrobble").getJSONObject("album").getString("#text"));
	}
}
