package com.draravel.omnia.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDatabaseHelper;
import unnamed.ContextHelper;
import unnamed.MusicUtils;

/** The service's part in the smart playlists: songs played to their end, and the favourite command. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {

	static List<String> titles(List<?> songs) {
		List<String> titles = new ArrayList<>();
		for (Object song : songs) {
			titles.add(((Song) song).title);
		}
		return titles;
	}

	/** Lets the engine play on until the song has changed (bounded), and returns the new one. */
	static String playOn(MusicService service, String song) throws Exception {
		for (int i = 0; i < 100 && song.equals(service.getCurrentSong().title); i++) {
			PlaybackTest.wait(50);
		}
		PlaybackTest.wait(100);
		return service.getCurrentSong().title;
	}

	/** Songs played to their end are counted: Most played holds them, Recently played has the last one first; a skipped song is not counted. */
	@Test
	public void songsPlayedToTheEndFillMostAndRecentlyPlayed() throws Exception {
		MainActivity activity = PlaybackTest.launch("history");
		MusicService service = activity.musicService;
		PlaybackTest.tapSong(activity, "Alpha");
		PlaybackTest.wait(300);
		String first = service.getCurrentSong().title;
		service.seekTo(11200);
		String second = playOn(service, first);
		assertTrue(service.isPlaying());
		service.seekTo(11200);
		String third = playOn(service, second);
		service.next();
		PlaybackTest.wait(300);

		AppDatabaseHelper db = new AppDatabaseHelper(activity);
		List<String> most = titles(MusicUtils.loadMostPlayedSongs(activity, db));
		List<String> recent = titles(MusicUtils.loadRecentlyPlayedSongs(activity, db));
		db.close();
		assertEquals(2, most.size());
		assertTrue(most.containsAll(List.of(first, second)) && !most.contains(third));
		assertEquals(List.of(second, first), recent);
	}

	/** The notification's favourite button marks the playing song a favourite, and a second press unmarks it. */
	@Test
	public void favoriteCommandTogglesTheSongInFavorites() throws Exception {
		MainActivity activity = PlaybackTest.launch("favorite");
		MusicService service = activity.musicService;
		PlaybackTest.tapSong(activity, "Charlie");
		PlaybackTest.wait(300);
		PlaybackTest.widgetCommand("favorite");
		AppDatabaseHelper db = new AppDatabaseHelper(activity);
		assertEquals(List.of("Charlie"), titles(ContextHelper.getFavoriteSongs(activity, db)));
		assertTrue(service.isPlaying());
		PlaybackTest.widgetCommand("favorite");
		assertEquals(List.of(), titles(ContextHelper.getFavoriteSongs(activity, db)));
		db.close();
	}
}
