/*
 * Checks the built-in Favorites, Most played and Recently played lists against play records and a
 * favourite that are written straight into the app's database. The library is scanned first,
 * because songs are looked up there to get the objects that are recorded. Each list is then opened
 * from the Playlists tab through the PlaylistsTest helpers, with a back press between them to
 * return to the tab.
 */
package com.draravel.omnia.fragment;

import static com.draravel.omnia.fragment.PlaylistsTest.open;
import static com.draravel.omnia.fragment.PlaylistsTest.scan;
import static com.draravel.omnia.fragment.PlaylistsTest.titles;
import static org.junit.Assert.assertEquals;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.MainActivityTestAccess;
import com.draravel.omnia.TestMusic;
import com.draravel.omnia.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import unnamed.AppDatabaseHelper;
import unnamed.ContextHelper;
import unnamed.MusicLibrary;
import unnamed.PlayHistory;

@RunWith(RobolectricTestRunner.class)
public class SmartPlaylistsTest {

	/**
	 * Finds the scanned song by exact title, and fails when the library lacks it.
	 */
	private static Song song(MainActivity activity, String title) {
		for (Object s : MusicLibrary.INSTANCE.getSongs(activity, false)) {
			if (title.equals(((Song) s).title)) {
				return (Song) s;
			}
		}
		throw new AssertionError(title);
	}

	/**
	 * Favorites shows the song marked favourite; Most played lists by plays, Recently played by last play
	 * (as the service records a finished song and the favourite action marks one).
	 */
	@Test
	public void smartPlaylistsShowFavouritesAndPlays() throws Exception {
		File storage = TestMusic.storage("pl5");
		TestMusic.song(new File(storage, "Music/A"), "one.wav", 8, "Beta", "Art", "Alb", "Rock", 1);
		TestMusic.song(new File(storage, "Music/A"), "two.wav", 9, "Alpha", "Art", "Alb", "Rock", 2);
		TestMusic.song(new File(storage, "Music/A"), "three.wav", 9, "Gamma", "Art", "Alb", "Rock", 3);
		MainActivity activity = scan(MainActivityTestAccess.launch());
		AppDatabaseHelper db = new AppDatabaseHelper(activity);
		// Three plays for Beta and two for Alpha give the most-played order Beta, then Alpha.
		// Gamma is never recorded, so it is absent from both play-based lists.
		PlayHistory.record(db, song(activity, "Beta"));
		PlayHistory.record(db, song(activity, "Beta"));
		PlayHistory.record(db, song(activity, "Beta"));
		// The pause makes Alpha's plays later than Beta's, so Recently played lists Alpha first.
		Thread.sleep(5);
		PlayHistory.record(db, song(activity, "Alpha"));
		PlayHistory.record(db, song(activity, "Alpha"));
		// Favourites are keyed by the song's file path.
		ContextHelper.addFavorite(db, song(activity, "Gamma").path);
		db.close();

		assertEquals(List.of("Gamma"), titles(open(activity, "Favorites")));
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("Beta", "Alpha"), titles(open(activity, "Most played")));
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("Alpha", "Beta"), titles(open(activity, "Recently played")));
	}
}
