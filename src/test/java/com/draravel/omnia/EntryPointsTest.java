/*
 * Drives entry points that start the app from outside, using a real library of three songs: view
 * intents with file or content URIs and playlists, voice searches, command broadcasts, the
 * notification's actions, the widget and its settings screen, and Bluetooth connections. setUp
 * writes the songs, prepares the host and binds MusicService, whose queue and state the tests read
 * through titles and playing. Work runs on the main looper and on background threads, so the
 * helpers idle the looper with short sleeps: idle for a fixed number of rounds, until while a
 * condition is false for up to 400 rounds. queue reads songs with the app's own tag reader and
 * hands them to the service; other test classes reuse it, idle and until as static helpers.
 */
package com.draravel.omnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.PlaybackState2;

/** Entry points Android starts from outside the app: the activity's intents, the command broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
	private Application app;
	private File music;
	/**
	 * The bound service, shared by each test; its queue and state are what the assertions read.
	 */
	private MusicService service;

	/** The service Android creates and binds (after Start.prepareHost). */
	public static MusicService startService(Application app) {
		// Binding relies on Start.prepareHost having already run, as setUp ensures.
		return Start.bindMusicService();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		music = new File(TestMusic.storage("entry"), "Music");
		// Alpha and Beta share artist Ann and album First as tracks 1 and 2, while Gamma differs
		// in artist, album and genre, so each search below can single out a group.
		TestMusic.song(music, "a.wav", 60, "Alpha", "Ann", "First", "Rock", 1);
		TestMusic.song(music, "b.wav", 60, "Beta", "Ann", "First", "Rock", 2);
		TestMusic.song(music, "c.wav", 60, "Gamma", "Bob", "Second", "Jazz", 1);
		Start.prepareHost();
		service = startService(app);
	}

	private ActivityController<MainActivity> open(Intent intent) {
		// setup takes the activity through create to resume, and idling afterwards lets the
		// intent's work run.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				intent.setClass(app, MainActivity.class)).setup();
		idle(10);
		return c;
	}

	/**
	 * Each round runs the pending main-looper tasks, then sleeps 50 ms so background threads can
	 * post more.
	 */
	public static void idle(int times) {
		for (int i = 0; i < times; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits (at most 20 s) for the app's background work to give the result. */
	static void until(java.util.function.BooleanSupplier done) {
		// 400 rounds of idle(1), each sleeping 50 ms, give the 20 s bound; on timeout it returns
		// quietly and leaves the assertion to fail.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			idle(1);
		}
	}

	private List<String> titles() {
		List<String> t = new ArrayList<>();
		for (Song s : service.getQueue()) {
			t.add(s.title);
		}
		return t;
	}

	private boolean playing() {
		return PlaybackState2.isPlaying(service.getState());
	}

	/** Another app opens an audio file (a file path and a content uri); the song plays. */
	@Test
	public void viewIntentPlaysTheFile() {
		open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(music, "c.wav"))));
		until(() -> !titles().isEmpty());
		assertEquals(List.of("Gamma"), titles());
		assertTrue(playing());
	}

	/** A content uri, a playlist file (its songs in its order) and a file that is not audio (refused, the queue stays). */
	@Test
	public void viewIntentTakesContentUrisAndPlaylistsAndRefusesOtherFiles() throws Exception {
		ActivityController<MainActivity> c = open(new Intent(Intent.ACTION_VIEW,
				Uri.parse("content://com.example.files/external/Music/b.wav")));
		until(() -> !titles().isEmpty());
		assertEquals(List.of("Beta"), titles());

		// The playlist lists c before a, so the queue Gamma, Alpha follows the playlist's order
		// rather than track or title order.
		java.nio.file.Files.writeString(new File(music, "mix.m3u").toPath(), "#EXTM3U\nc.wav\na.wav\n");
		c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(music, "mix.m3u"))));
		until(() -> titles().size() == 2);
		assertEquals(List.of("Gamma", "Alpha"), titles());
		assertTrue(playing());

		java.nio.file.Files.writeString(new File(music, "notes.txt").toPath(), "not music");
		c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(music, "notes.txt"))));
		// A refused file leaves the queue unchanged, so the toast is the only thing to wait for.
		until(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
		assertEquals(List.of("Gamma", "Alpha"), titles());
		assertEquals("Operation failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** A voice search (MEDIA_PLAY_FROM_SEARCH) of the query reaches the running activity. */
	private static void voiceSearch(ActivityController<MainActivity> c, String query) {
		c.newIntent(new Intent("android.media.action.MEDIA_PLAY_FROM_SEARCH").putExtra("query", query));
		idle(5);
	}

	/** A voice search (MEDIA_PLAY_FROM_SEARCH) plays the songs that match; an empty query plays everything; no match leaves the queue. */
	@Test
	public void voiceSearchPlaysWhatMatches() {
		ActivityController<MainActivity> c = open(new Intent(Intent.ACTION_MAIN));
		// Searches need the library scanned, so the test waits for the scan task to exist and
		// finish.
		until(() -> c.get().scanTask != null && c.get().scanTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
		voiceSearch(c, "Gam");
		assertEquals(List.of("Gamma"), titles());
		assertTrue(playing());
		// An empty query matches all three songs.
		voiceSearch(c, "");
		assertEquals(3, titles().size());
		// No match keeps the three-song queue from the previous search.
		voiceSearch(c, "nothing like it");
		assertEquals(3, titles().size());
		assertEquals("No result", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** A query without focus extras also finds an artist, an album or a genre and plays its songs. */
	@Test
	public void voiceSearchWithoutFocusFindsArtistsAlbumsAndGenres() {
		ActivityController<MainActivity> c = open(new Intent(Intent.ACTION_MAIN));
		until(() -> c.get().scanTask != null && c.get().scanTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
		// Bob is only an artist, first (lower case) only an album and jazz only a genre, so each
		// result comes from that field.
		voiceSearch(c, "Bob");
		assertEquals(List.of("Gamma"), titles());
		assertTrue(playing());
		voiceSearch(c, "first");
		// Album First plays in track order, so Alpha comes before Beta.
		assertEquals(List.of("Alpha", "Beta"), titles());
		voiceSearch(c, "jazz");
		assertEquals(List.of("Gamma"), titles());
	}

	/** Songs read from the files as the app reads them, queued in the running service. */
	public static List<Song> queue(MusicService service, File... files) throws Exception {
		List<Song> songs = new ArrayList<>();
		for (File f : files) {
			// Tags are read from the file itself, without going through a library scan.
			songs.add(unnamed.TagReader.readSong(service, f, new java.util.HashMap(), "Auto"));
		}
		service.setQueueAndPlay(songs, 0, false);
		return songs;
	}

	private void command(String command) {
		// Naming the receiver class delivers the broadcast straight to PendingIntentReceiver; the
		// command extra picks the action.
		app.sendBroadcast(new Intent("com.draravel.omnia.cmd").setClass(app, PendingIntentReceiver.class)
				.putExtra("command", command));
		idle(2);
	}

	/** The command broadcasts reach the service: play, next, back, pause, play_pause, favorite, close. */
	@Test
	public void commandBroadcastsReachTheService() throws Exception {
		List<Song> songs = queue(service, new File(music, "a.wav"), new File(music, "b.wav"), new File(music, "c.wav"));
		command("play");
		assertTrue(playing());
		command("next");
		assertEquals(1, service.getQueuePosition());
		// From position 1, back returns to 0 rather than restarting the current song.
		command("back");
		assertEquals(0, service.getQueuePosition());
		command("pause");
		assertFalse(playing());
		command("play_pause");
		assertTrue(playing());
		// favorite toggles: the first call marks the current song (index 0) and the second unmarks
		// it.
		command("favorite");
		assertTrue(unnamed.ContextHelper.isFavorite(service.getDatabaseHelper(), songs.get(0).path));
		command("favorite");
		assertFalse(unnamed.ContextHelper.isFavorite(service.getDatabaseHelper(), songs.get(0).path));
		command("close");
		assertFalse(playing());
	}

	/** Playing posts the notification on channel omnia_playback with the song; its buttons send the commands. */
	@Test
	public void notificationShowsTheSongAndItsButtonsWork() throws Exception {
		queue(service, new File(music, "a.wav"), new File(music, "b.wav"));
		command("play");
		// The foreground notification is replaced below by the one posted under id 100 once the
		// looper has idled.
		android.app.Notification n = shadowOf(service).getLastForegroundNotification();
		idle(5);
		// 100 is the id the playback notification is posted under.
		n = shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(100);
		assertNotNull(n);
		assertEquals("omnia_playback", n.getChannelId());
		assertEquals("Alpha", n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
		List<String> commands = new ArrayList<>();
		for (android.app.Notification.Action a : n.actions) {
			commands.add(shadowOf(a.actionIntent).getSavedIntent().getStringExtra("command"));
		}
		assertEquals(List.of("favorite", "back", "pause", "next", "close"), commands);
		// actions[3] is next in the order checked above, so the position moves to 1.
		n.actions[3].actionIntent.send();
		idle(2);
		assertEquals(1, service.getQueuePosition());
		assertTrue(playing());
	}

	/** A placed widget shows the playing song by its size; its settings save colours and transparency that the widget then uses; its buttons send commands. */
	@Test
	public void widgetShowsTheSongAndUsesItsSettings() throws Exception {
		queue(service, new File(music, "a.wav"), new File(music, "b.wav"));
		org.robolectric.shadows.ShadowAppWidgetManager widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(MusicWidget.class, unnamed.LayoutIds.widget);
		android.view.View view = widgets.getViewFor(id);
		assertEquals("Alpha", ((android.widget.TextView) view.findViewById(unnamed.ViewIds.name)).getText().toString());
		assertEquals("Ann \u2022 First", ((android.widget.TextView) view.findViewById(unnamed.ViewIds.text)).getText().toString());
		// At a minimum size of 300 by 60, the text also shows the queue position 1/2.
		android.os.Bundle size = new android.os.Bundle();
		size.putInt(android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300);
		size.putInt(android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 60);
		android.appwidget.AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, size);
		// Handed directly to a new MusicWidget, in the form of the options-changed broadcast the
		// system sends.
		new MusicWidget().onReceive(app, new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
				.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, id)
				.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, size));
		view = widgets.getViewFor(id);
		assertEquals("Ann \u2022 First \u2022 1/2", ((android.widget.TextView) view.findViewById(unnamed.ViewIds.text)).getText().toString());

		ActivityController<WidgetConfigure> c = Robolectric.buildActivity(WidgetConfigure.class, new Intent(app, WidgetConfigure.class)
				.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
		((android.widget.SeekBar) c.get().findViewById(unnamed.ViewIds.transparency_seek)).setProgress(0);
		c.get().findViewById(unnamed.ViewIds.ok_btn).performClick();
		idle(2);
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
		assertEquals(0, app.getSharedPreferences("widgetProvider", 0).getInt("widgetTransparency_" + id, -1));
		view = widgets.getViewFor(id);
		// The widget's background must equal the colour saved under widgetBackground_ followed by
		// the id.
		int background = ((android.graphics.drawable.ColorDrawable) view.findViewById(unnamed.ViewIds.widget).getBackground()).getColor();
		assertEquals(app.getSharedPreferences("widgetProvider", 0).getInt("widgetBackground_" + id, 1), background);

		view.findViewById(unnamed.ViewIds.next).performClick();
		idle(2);
		assertEquals(1, service.getQueuePosition());
		// The widget view is read again, because the next click changes the song it shows.
		assertEquals("Beta", ((android.widget.TextView) widgets.getViewFor(id).findViewById(unnamed.ViewIds.name)).getText().toString());
	}

	private static Intent bluetooth(String action, int deviceClass) {
		android.os.Parcel p = android.os.Parcel.obtain();
		// A BluetoothClass has no public constructor, so one is built by writing its int into a
		// Parcel and reading it back.
		p.writeInt(deviceClass);
		p.setDataPosition(0);
		android.bluetooth.BluetoothClass cls = android.bluetooth.BluetoothClass.CREATOR.createFromParcel(p);
		android.bluetooth.BluetoothDevice device = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setBluetoothClass(cls);
		// STATE_CONNECTED makes the intent describe a device that has just connected.
		return new Intent(action).putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, device)
				.putExtra(android.bluetooth.BluetoothProfile.EXTRA_STATE, android.bluetooth.BluetoothProfile.STATE_CONNECTED);
	}

	/** With autoplayBluetooth on, an audio device connecting starts playback; other devices, or the setting off, do not. */
	@Test
	public void bluetoothAudioDeviceStartsPlayback() throws Exception {
		queue(service, new File(music, "a.wav"));
		BluetoothReceiver receiver = new BluetoothReceiver();
		String a2dp = android.bluetooth.BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED;
		// With autoplayBluetooth not yet set, headphones connecting do not start playback.
		receiver.onReceive(app, bluetooth(a2dp, android.bluetooth.BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES));
		assertFalse(playing());
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("autoplayBluetooth", true).commit();
		// A phone over A2DP and a laptop over an ACL link are not audio devices, and neither
		// starts playback even with the setting on.
		receiver.onReceive(app, bluetooth(a2dp, android.bluetooth.BluetoothClass.Device.PHONE_SMART));
		receiver.onReceive(app, bluetooth(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED, android.bluetooth.BluetoothClass.Device.COMPUTER_LAPTOP));
		assertFalse(playing());
		receiver.onReceive(app, bluetooth(a2dp, android.bluetooth.BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES));
		idle(2);
		assertTrue(playing());
	}
}
