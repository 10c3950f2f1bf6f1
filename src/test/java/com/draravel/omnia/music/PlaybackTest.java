package com.draravel.omnia.music;

import com.draravel.omnia.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.draravel.omnia.LibraryScanTest;
import com.draravel.omnia.MainActivity;
import com.draravel.omnia.TestMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.draravel.omnia.model.Song;

import unnamed.ViewIds;

/** Playback through MusicService and its BASS engine, started as the user starts it. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

	/**
	 * Android's part, then the launcher start and the first scan: the process lifecycle the
	 * manifest's startup provider starts, and the service created when the app binds it.
	 */
	public static MainActivity launch(String test) throws Exception {
		File music = new File(TestMusic.storage(test), "Music");
		TestMusic.song(music, "a.wav", 12, "Alpha", "Ann", "First", "Rock", 1);
		TestMusic.song(music, "b.wav", 12, "Bravo", "Ann", "First", "Rock", 2);
		TestMusic.song(music, "c.wav", 12, "Charlie", "Ann", "First", "Rock", 3);
		return start();
	}

	/** Starts the app on the songs put into the test's storage. */
	static MainActivity start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
			Robolectric.setupContentProvider(InitializationProvider.class, "com.draravel.omnia.androidx-startup");
		}
		app.getApplicationInfo().nativeLibraryDir = new File("target/lib").getAbsolutePath();
		MusicService service = Start.bindMusicService();
		MainActivity activity = LibraryScanTest.launchSongsTab();
		assertEquals(service, activity.musicService);
		return activity;
	}

	/** The user taps the row of the Songs tab with this title. */
	public static void tapSong(MainActivity activity, String title) {
		RecyclerView list = null;
		for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof com.draravel.omnia.fragment.MainFragment) {
				list = ((com.draravel.omnia.fragment.MainFragment) f).songFragment.recyclerView;
			}
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			if (title.equals(((TextView) list.getChildAt(i).findViewById(ViewIds.text1)).getText().toString())) {
				list.getChildAt(i).performClick();
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no row " + title + " in " + LibraryScanTest.songRows(activity));
	}

	/** A view of the mini player bar itself (the player page inside PlayerBar holds the same ids). */
	static android.view.View bar(MainActivity activity, int id) {
		return activity.playerBar.findViewById(ViewIds.playback_bar).findViewById(id);
	}

	static String barTitle(MainActivity activity) {
		return ((TextView) bar(activity, ViewIds.text1)).getText().toString();
	}

	/** Lets real time (the engine's clock) and the main looper's time pass together. */
	public static void wait(int ms) throws Exception {
		for (int i = 0; i < ms / 50; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}

	/** A tapped song plays, the bar shows it and its position advances; next, previous and seek. */
	@Test
	public void playNextPreviousSeekFromTheSongsTab() throws Exception {
		MainActivity activity = launch("play-j15");
		MusicService service = activity.musicService;
		List<String> rows = LibraryScanTest.songRows(activity);
		tapSong(activity, "Bravo");
		// The queue is the tab's list, in its order, from the tapped song.
		List<String> queue = new ArrayList<>();
		for (Song song : service.playQueue) {
			queue.add(song.title + " / " + song.artist);
		}
		assertEquals(rows, queue);
		assertEquals("Bravo", service.getCurrentSong().title);
		String after = service.playQueue.get((service.queuePosition + 1) % 3).title;
		wait(600);
		assertTrue(service.isPlaying());
		assertEquals("Bravo", barTitle(activity));
		assertEquals("Ann", ((TextView) bar(activity, ViewIds.text2)).getText().toString());
		long first = service.getPlaybackPosition();
		wait(600);
		assertTrue(first + " then " + service.getPlaybackPosition(), service.getPlaybackPosition() > first);

		bar(activity, ViewIds.button3).performClick();
		wait(400);
		assertEquals(after, barTitle(activity));
		bar(activity, ViewIds.button1).performClick();
		wait(400);
		assertEquals("Bravo", barTitle(activity));

		service.seekTo(8000);
		wait(400);
		assertTrue(service.getPlaybackPosition() >= 8000);
		bar(activity, ViewIds.button1).performClick();
		wait(400);
		assertEquals("Bravo", barTitle(activity));
		assertTrue(service.getPlaybackPosition() < 5000);

		bar(activity, ViewIds.button2).performClick();
		wait(400);
		assertTrue(!service.isPlaying());
	}

	/** Android delivers a widget button's broadcast to the app's command receiver. */
	public static void widgetCommand(String command) throws Exception {
		Intent intent = new Intent("com.draravel.omnia.cmd").putExtra("command", command);
		new com.draravel.omnia.PendingIntentReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
		wait(200);
	}

	static List<String> titles(MusicService service) {
		List<String> titles = new ArrayList<>();
		for (Song song : service.playQueue) {
			titles.add(song.title);
		}
		return titles;
	}

	/** The widget's repeat button cycles the modes and the next song follows them; shuffle keeps the song and undoes. */
	@Test
	public void repeatModesAndShuffleFromTheWidgetButtons() throws Exception {
		MainActivity activity = launch("play-j16");
		MusicService service = activity.musicService;
		tapSong(activity, "Bravo");
		wait(300);
		List<String> order = titles(service);
		service.next();
		wait(200);
		assertEquals(2, service.queuePosition);
		assertEquals(-1, service.computeNextIndex());
		widgetCommand("widget_repeat");
		assertEquals(unnamed.RepeatMode.REPEAT_ALL, service.getRepeatMode());
		assertEquals(0, service.computeNextIndex());
		widgetCommand("widget_repeat");
		assertEquals(unnamed.RepeatMode.REPEAT_ONE, service.getRepeatMode());
		assertEquals(2, service.computeNextIndex());
		widgetCommand("widget_repeat");
		assertEquals(unnamed.RepeatMode.REPEAT_NONE, service.getRepeatMode());

		String current = service.getCurrentSong().title;
		widgetCommand("widget_shuffle");
		assertTrue(service.isShuffleEnabled());
		assertEquals(0, service.queuePosition);
		assertEquals(current, service.getCurrentSong().title);
		assertTrue(titles(service).containsAll(order));
		widgetCommand("widget_shuffle");
		assertTrue(!service.isShuffleEnabled());
		assertEquals(order, titles(service));
		assertEquals(current, service.getCurrentSong().title);
	}

	/** The player page's sleep timer menu, 1 minute typed in the picker: playback stops when it runs out. */
	@Test
	public void sleepTimerFromThePlayerPageStopsPlayback() throws Exception {
		MainActivity activity = launch("play-j19");
		MusicService service = activity.musicService;
		tapSong(activity, "Alpha");
		wait(300);
		assertTrue(service.isPlaying());
		activity.playerBar.playerPage.toolbar.getMenu().performIdentifierAction(ViewIds.menu_timer, 0);
		ShadowLooper.idleMainLooper();
		androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
		dialog.findViewById(ViewIds.first).findViewById(ViewIds.key_left).performClick();
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		long remaining = service.getSleepTimerRemaining();
		assertTrue(String.valueOf(remaining), remaining > 50000 && remaining <= 60000);
		ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(!service.isPlaying());
	}

	/** Paused at 7 s, a restarted service restores the queue, the song and its position. */
	@Test
	public void restartedServiceRestoresQueueAndPosition() throws Exception {
		MainActivity activity = launch("play-j20");
		MusicService service = activity.musicService;
		tapSong(activity, "Bravo");
		wait(300);
		service.seekTo(7000);
		bar(activity, ViewIds.button2).performClick();
		wait(200);
		assertTrue(!service.isPlaying());
		List<String> order = titles(service);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicService.class);
		MusicService restarted = Robolectric.buildService(MusicService.class, intent).create().get();
		assertEquals(order, titles(restarted));
		assertEquals("Bravo", restarted.getCurrentSong().title);
		long position = restarted.getPlaybackPosition();
		assertTrue(String.valueOf(position), position >= 7000 && position < 9000);
	}

	/** onPlaybackError: a song whose file is gone is skipped to the next; at the end of the queue playback stops at the first song. */
	@Test
	public void missingFilesAreSkipped() throws Exception {
		MainActivity activity = launch("play-error");
		MusicService service = activity.musicService;
		List<String> order = new ArrayList<>();
		for (String row : LibraryScanTest.songRows(activity)) {
			order.add(row.substring(0, row.indexOf(" / ")));
		}
		new File(new File(System.getProperty("storage"), "Music"),
				order.get(1).substring(0, 1).toLowerCase() + ".wav").delete();
		tapSong(activity, order.get(0));
		wait(300);
		bar(activity, ViewIds.button3).performClick();
		wait(300);
		assertEquals(order.get(2), service.getCurrentSong().title);
		assertTrue(service.isPlaying());

		// Then none of them is left: previous fails on the middle song, skips to the last, fails
		// again and, with no repeat, stops at the first song.
		new File(new File(System.getProperty("storage"), "Music"), order.get(0).substring(0, 1).toLowerCase() + ".wav").delete();
		new File(new File(System.getProperty("storage"), "Music"), order.get(2).substring(0, 1).toLowerCase() + ".wav").delete();
		service.seekTo(0);
		bar(activity, ViewIds.button1).performClick();
		wait(300);
		assertEquals(unnamed.PlaybackState2.STATE_STOPPED, service.getState());
		assertEquals(0, service.queuePosition);
	}

	/** The drawer's "Playing queue" lists the queue; a drag reorders it in the service, keeping the song; clear empties it. */
	@Test
	public void queueScreenReordersAndClears() throws Exception {
		MainActivity activity = launch("play-j18");
		MusicService service = activity.musicService;
		tapSong(activity, "Bravo");
		wait(300);
		List<String> order = titles(service);
		com.google.android.material.navigation.NavigationView drawer = activity.findViewById(ViewIds.navigation_view);
		drawer.getMenu().performIdentifierAction(ViewIds.item_queue, 0);
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		wait(300);
		com.draravel.omnia.fragment.QueueFragment queue = null;
		for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof com.draravel.omnia.fragment.QueueFragment) {
				queue = (com.draravel.omnia.fragment.QueueFragment) f;
			}
		}
		assertEquals(3, queue.recyclerView.getAdapter().getItemCount());
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < queue.recyclerView.getChildCount(); i++) {
			shown.add(((TextView) queue.recyclerView.getChildAt(i).findViewById(ViewIds.text1)).getText().toString());
		}
		assertEquals(order, shown);

		// The drag helper hands the move of the first row to the last place to the adapter.
		queue.adapter.onItemMove(0, 2);
		assertEquals(List.of(order.get(2), order.get(1), order.get(0)), titles(service));
		assertEquals("Bravo", service.getCurrentSong().title);

		// The toolbar's menu is rebuilt for the queue screen on the next frame.
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		android.view.MenuItem clear = activity.toolbar.getMenu().findItem(ViewIds.menu_clear_queue);
		assertEquals("Clear queue", clear.getTitle().toString());
		assertTrue(activity.onOptionsItemSelected(clear));
		wait(200);
		assertTrue(service.playQueue.isEmpty());
		assertEquals(0, queue.recyclerView.getAdapter().getItemCount());
		assertTrue(!service.isPlaying());
	}

	/** Next, from a song of an album named after its artist, gives the next song's own album. */
	@Test
	public void nextSongAfterASelfTitledAlbumHasItsOwnAlbum() throws Exception {
		File music = new File(TestMusic.storage("play-album"), "Music");
		TestMusic.song(music, "a.wav", 12, "Alpha", "Ann", "Ann", "Rock", 1);
		TestMusic.song(music, "b.wav", 12, "Bravo", "Ann", "First", "Rock", 1);
		MainActivity activity = start();
		MusicService service = activity.musicService;
		tapSong(activity, "Alpha");
		wait(300);
		assertEquals("Ann", service.currentAlbum.name);
		service.next();
		wait(300);
		assertEquals("Bravo", service.getCurrentSong().title);
		assertEquals("First", service.currentAlbum.name);
	}

	/** A tap on the bar opens the player page, which shows the song, its place in the queue, and its length and progress on the seek bar. */
	@Test
	public void playerPageShowsTheSong() throws Exception {
		MainActivity activity = launch("play-j17");
		tapSong(activity, "Bravo");
		wait(300);
		activity.playerBar.findViewById(ViewIds.playback_bar).performClick();
		wait(600);
		com.draravel.omnia.view.PlayerPage page = activity.playerBar.playerPage;
		assertEquals("Bravo", page.titleView.getText().toString());
		assertEquals("2/3", page.trackCounterView.getText().toString());
		// The seek bar counts whole seconds of the 12 s song and moves on while it plays.
		assertEquals(12, page.seekBar.getMax());
		int played = page.seekBar.getValue();
		wait(1500);
		assertTrue(played + " then " + page.seekBar.getValue(), page.seekBar.getValue() > played);

		// The page's own buttons: play/pause, next, previous, shuffle, repeat.
		MusicService service = activity.musicService;
		page.playPauseButton.performClick();
		wait(200);
		assertTrue(!service.isPlaying());
		page.playPauseButton.performClick();
		page.findViewById(ViewIds.button4).performClick();
		wait(300);
		assertTrue(service.isPlaying());
		assertEquals("Charlie", page.titleView.getText().toString());
		page.findViewById(ViewIds.button2).performClick();
		wait(300);
		assertEquals("Bravo", page.titleView.getText().toString());
		page.shuffleButton.performClick();
		wait(200);
		assertTrue(service.isShuffleEnabled());
		page.repeatButton.performClick();
		wait(200);
		assertEquals(unnamed.RepeatMode.REPEAT_ALL, service.getRepeatMode());
	}

	/** The player page's Delete on the playing song also takes it out of the Songs tab. */
	@Test
	public void deletingThePlayingSongFromThePlayerPage() throws Exception {
		MainActivity activity = launch("play-delete");
		tapSong(activity, "Bravo");
		wait(300);
		activity.playerBar.playerPage.toolbar.getMenu().performIdentifierAction(ViewIds.menu_delete, 0);
		ShadowLooper.idleMainLooper();
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		com.draravel.omnia.fragment.TagSongFragmentTest.await(() -> LibraryScanTest.songRows(activity).size() == 2);
		assertTrue(!LibraryScanTest.songRows(activity).contains("Bravo / Ann"));
	}
}
