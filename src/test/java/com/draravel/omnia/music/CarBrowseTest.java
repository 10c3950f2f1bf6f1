/*
 * Tests MusicService as a media browser. browse registers the service's own binder with
 * Robolectric, subscribes to a parent id and collects the children. The first test lists albums
 * and artists, then simulates a car connection broadcast. It checks that icon URIs now point to a
 * loopback HTTP server that actually serves images, and that disconnecting clears carSession. The
 * second test opens a folder and plays one of its songs by media id through the framework
 * session's callback, reached by reflection.
 */
package com.draravel.omnia.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.media.MediaBrowserServiceCompat;

import com.draravel.omnia.LibraryScanTest;
import com.draravel.omnia.Start;
import com.draravel.omnia.TestMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Browsing in the car: a media browser opens the library's lists (MediaListTask); with Android Auto connected they get artwork from the local server. */
@RunWith(RobolectricTestRunner.class)
public class CarBrowseTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void carBrowsesAlbumsWithArtworkFromTheLocalServer() throws Exception {
		File music = new File(TestMusic.storage("car"), "Music");
		TestMusic.song(music, "a.wav", 60, "One", "Ann", "First", "Rock", 1);
		TestMusic.song(music, "b.wav", 60, "Two", "Bob", "Second", "Jazz", 1);
		LibraryScanTest.launchSongsTab();
		MusicService service = Start.bindMusicService();

		List<MediaItem> albums = browse(service, "__ALBUMS__");
		assertEquals("First", albums.get(0).getDescription().getTitle().toString());
		// The two songs have different albums, so there are two album entries.
		assertEquals(2, albums.size());
		// Before a car connects, items carry no artwork URI.
		assertNull(albums.get(0).getDescription().getIconUri());
		assertEquals("Ann", browse(service, "__ARTISTS__").get(0).getDescription().getTitle().toString());

		// Calls the receiver directly with the car status extra instead of sending a system
		// broadcast.
		service.carReceiver.onReceive(app, new Intent("com.google.android.gms.car.media.STATUS").putExtra("media_connection_status", "media_connected"));
		// Index 1 is the second artist; index 0 was Ann above.
		Uri icon = browse(service, "__ARTISTS__").get(1).getDescription().getIconUri();
		// The URI is passed as the assertion message so a failure shows it; the port comes from
		// the running server.
		assertTrue(icon.toString(), icon.toString().startsWith("http://127.0.0.1:" + service.carSession.server.port + "/artist/"));
		// A real HTTP request confirms the server answers with an image.
		HttpURLConnection connection = (HttpURLConnection) new URL(browse(service, "__ALBUMS__").get(0).getDescription().getIconUri().toString()).openConnection();
		assertEquals(200, connection.getResponseCode());
		assertTrue(connection.getContentType().startsWith("image/"));
		connection.disconnect();

		service.carReceiver.onReceive(app, new Intent("com.google.android.gms.car.media.STATUS").putExtra("media_connection_status", "media_disconnected"));
		assertNull(service.carSession);
	}

	/** A browser opens a folder and plays one of its songs by media id (FolderSongsTask queues the folder from it). */
	@Test
	public void browserPlaysASongOfAFolder() throws Exception {
		File music = new File(TestMusic.storage("carfolder"), "Music");
		TestMusic.song(music, "a.wav", 60, "One", "Ann", "First", "Rock", 1);
		// Both songs share artist, album and folder, so the library has a single folder holding
		// two songs.
		TestMusic.song(music, "b.wav", 60, "Two", "Ann", "First", "Rock", 2);
		LibraryScanTest.launchSongsTab();
		MusicService service = Start.bindMusicService();
		List<MediaItem> folders = browse(service, "__FOLDERS__");
		assertEquals(1, folders.size());
		List<MediaItem> songs = browse(service, folders.get(0).getMediaId());
		assertEquals(2, songs.size());
		android.media.session.MediaSession session = (android.media.session.MediaSession) service.mediaSession.getMediaSession();
		// The framework session wraps the callback, so it takes two field reads to reach the one
		// commands are delivered to.
		android.media.session.MediaSession.Callback callback = org.robolectric.util.ReflectionHelpers.getField(
				org.robolectric.util.ReflectionHelpers.getField(session, "mCallback"), "mCallback");
		callback.onPlayFromMediaId(songs.get(1).getMediaId(), null);
		for (int i = 0; i < 100 && service.getCurrentSong() == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertEquals(songs.get(1).getDescription().getTitle().toString(), service.getCurrentSong().title);
		// Playing one song by media id queued the whole folder, both songs.
		assertEquals(2, service.playQueue.size());
	}

	/** Subscribes to parentId as a connected media browser does and waits for the children. */
	private List<MediaItem> browse(MusicService service, String parentId) throws Exception {
		ComponentName name = new ComponentName(app, MusicService.class);
		Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name);
		// Makes bindService for this intent return the live service's binder, so the browser
		// connects in process.
		Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, service.onBind(bind));
		final List<MediaItem> children = new ArrayList<>();
		// A one-element array lets the anonymous callback refer to the browser being constructed.
		final MediaBrowserCompat[] browser = new MediaBrowserCompat[1];
		browser[0] = new MediaBrowserCompat(app, name, new MediaBrowserCompat.ConnectionCallback() {
			@Override
			public void onConnected() {
				// Subscribing needs a connected browser, so it happens inside onConnected.
				browser[0].subscribe(parentId, new MediaBrowserCompat.SubscriptionCallback() {
					@Override
					public void onChildrenLoaded(String id, List<MediaItem> items) {
						children.addAll(items);
					}
				});
			}
		}, null);
		browser[0].connect();
		// Stops at the first non-empty delivery, after at most 200 × 50 ms, about 10 s; an empty
		// list comes back on timeout.
		for (int i = 0; i < 200 && children.isEmpty(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		browser[0].disconnect();
		return children;
	}
}
