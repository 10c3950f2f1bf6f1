package com.draravel.omnia.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.view.KeyEvent;

import com.draravel.omnia.EntryPointsTest;
import com.draravel.omnia.Start;
import com.draravel.omnia.TestMusic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.PlaybackState2;

/** Media buttons, headset and noisy broadcasts, and the media session's transport controls reach the service. */
@RunWith(RobolectricTestRunner.class)
public class MediaButtonsAndSessionTest {
	private Application app;
	private MusicService service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		File music = new File(TestMusic.storage("buttons"), "Music");
		File[] files = new File[3];
		for (int i = 0; i < 3; i++) {
			files[i] = TestMusic.song(music, i + ".wav", 60, "Song " + i, "Ann", "First", "Rock", i + 1);
		}
		Start.prepareHost();
		service = EntryPointsTest.startService(app);
		EntryPointsTest.queue(service, files);
	}

	private boolean playing() {
		return PlaybackState2.isPlaying(service.getState());
	}

	private void press(int keyCode, int times) {
		for (int i = 0; i < times; i++) {
			new MusicReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
					.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
		}
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
	}

	/** Media keys; the headset button pressed once plays or pauses, twice skips, three times goes back; noisy pauses; a headset plugged in plays with autoplayHeadset. */
	@Test
	public void mediaButtonsHeadsetAndNoisy() throws Exception {
		press(KeyEvent.KEYCODE_MEDIA_PLAY, 1);
		assertTrue(playing());
		press(KeyEvent.KEYCODE_MEDIA_NEXT, 1);
		assertEquals(1, service.getQueuePosition());
		press(KeyEvent.KEYCODE_HEADSETHOOK, 2);
		assertEquals(2, service.getQueuePosition());
		press(KeyEvent.KEYCODE_HEADSETHOOK, 3);
		assertEquals(1, service.getQueuePosition());
		press(KeyEvent.KEYCODE_HEADSETHOOK, 1);
		assertFalse(playing());
		press(KeyEvent.KEYCODE_HEADSETHOOK, 1);
		assertTrue(playing());

		app.sendBroadcast(new Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		EntryPointsTest.idle(2);
		assertFalse(playing());

		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("autoplayHeadset", true).commit();
		// the service ignores plug broadcasts in its first 5 s (wall clock): the one Android sends when it registers
		Thread.sleep(5100);
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		EntryPointsTest.idle(2);
		assertTrue(playing());
	}

	/**
	 * The session's callback plays, skips, shuffles (custom action) and pauses; the song's metadata has the album
	 * under ALBUM and the artist under ARTIST. Robolectric's MediaController does not pass commands on to the session,
	 * so they are given to the callback the framework session holds, as the system delivers them.
	 */
	@Test
	public void sessionTransportControls() {
		android.media.session.MediaSession session = (android.media.session.MediaSession) service.mediaSession.getMediaSession();
		android.media.session.MediaSession.Callback callback = ReflectionHelpers.getField(
				ReflectionHelpers.getField(session, "mCallback"), "mCallback");
		callback.onPlay();
		EntryPointsTest.idle(2);
		assertTrue(playing());
		callback.onSkipToNext();
		EntryPointsTest.idle(2);
		assertEquals(1, service.getQueuePosition());
		MediaMetadataCompat meta = service.buildMediaMetadata(service.getCurrentSong(), 2, 3);
		assertEquals("Song 1", meta.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
		assertEquals("First", meta.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
		assertEquals("Ann", meta.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
		callback.onCustomAction("action_shuffle", null);
		EntryPointsTest.idle(2);
		assertTrue(service.isShuffleEnabled());
		callback.onPause();
		EntryPointsTest.idle(2);
		assertFalse(playing());
	}

	/** A media browser (Android Auto, assistants) connects to the service and browses its root: shuffle all, queue and the library's kinds. */
	@Test
	public void mediaBrowserBrowsesTheRoot() {
		android.content.ComponentName name = new android.content.ComponentName(app, MusicService.class);
		Intent bind = new Intent(androidx.media.MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name);
		org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, service.onBind(bind));
		final java.util.List<String> ids = new java.util.ArrayList<>();
		final android.support.v4.media.MediaBrowserCompat[] browser = new android.support.v4.media.MediaBrowserCompat[1];
		browser[0] = new android.support.v4.media.MediaBrowserCompat(app, name, new android.support.v4.media.MediaBrowserCompat.ConnectionCallback() {
			@Override
			public void onConnected() {
				browser[0].subscribe(browser[0].getRoot(), new android.support.v4.media.MediaBrowserCompat.SubscriptionCallback() {
					@Override
					public void onChildrenLoaded(String parentId, java.util.List<android.support.v4.media.MediaBrowserCompat.MediaItem> children) {
						for (android.support.v4.media.MediaBrowserCompat.MediaItem item : children) {
							ids.add(item.getMediaId());
						}
					}
				});
			}
		}, null);
		browser[0].connect();
		EntryPointsTest.idle(5);
		browser[0].disconnect();
		assertEquals(java.util.List.of("__SHUFFLE_ALL__", "__QUEUE__", "__ALBUMS__", "__ARTISTS__", "__FOLDERS__", "__GENRES__", "__PLAYLISTS__"), ids);
	}

	/** A package from the allowed callers list connects only when it is signed with the certificate it is listed under. */
	@Test
	public void mediaBrowserChecksTheCallersCertificate() {
		android.content.pm.PackageInfo car = new android.content.pm.PackageInfo();
		car.packageName = "com.example.car";
		car.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1, 2, 3})};
		org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(car);
		java.util.ArrayList<unnamed.AllowedCaller> callers = new java.util.ArrayList<>();
		callers.add(new unnamed.AllowedCaller("Car", "com.example.car", true));
		java.util.HashMap<String, java.util.ArrayList<unnamed.AllowedCaller>> listed = ((unnamed.CallerValidator) service.getBrowserTree().primary).allowedCallers;
		listed.put(java.util.Base64.getEncoder().encodeToString(new byte[]{4, 5, 6}), callers);
		assertNull(service.onGetRoot("com.example.car", 10123, null));
		listed.put(java.util.Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}), callers);
		assertNotNull(service.onGetRoot("com.example.car", 10123, null));
	}
}
