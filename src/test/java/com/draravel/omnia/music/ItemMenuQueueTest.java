package com.draravel.omnia.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.R;
import com.draravel.omnia.fragment.MainFolderFragment;
import com.draravel.omnia.fragment.MainFragment;
import com.draravel.omnia.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.Executors2;
import unnamed.FolderViewListener;
import unnamed.ViewIds;

/** The play entries of the song, album and artist menus hand the songs to MusicService. */
@RunWith(RobolectricTestRunner.class)
public class ItemMenuQueueTest {

	/** Swipes to the tab at index (songs, albums, artists, folders, genres) and gives its list. */
	static RecyclerView tab(MainActivity activity, int index) throws Exception {
		MainFragment main = main(activity);
		main.pager.setCurrentItem(index, false);
		PlaybackTest.wait(300);
		return list(main.getCurrentPageFragment().getView());
	}

	static MainFragment main(MainActivity activity) {
		MainFragment main = null;
		for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
			main = f instanceof MainFragment ? (MainFragment) f : main;
		}
		return main;
	}

	static RecyclerView list(View view) {
		if (view instanceof RecyclerView) {
			return (RecyclerView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			RecyclerView found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The row of list showing text in its first line. */
	static View row(RecyclerView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView title = row.findViewById(ViewIds.text1);
			if (title == null) {
				title = row.findViewById(ViewIds.title);
			}
			if (title != null && text.equals(title.getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Taps the menu button of the row showing text and picks the entry id of the menu it opens; the work it starts ends. */
	static void menu(RecyclerView list, String text, int id) throws Exception {
		row(list, text).findViewById(ViewIds.button).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		MenuItem item = popup.getMenu().findItem(id);
		assertTrue(item.isVisible());
		Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
		// the album's or artist's songs are read on the app's executor, then handed on on the main thread
		for (int i = 0; i < 200 && Executors2.executor.getActiveCount() + Executors2.executor.getQueue().size() > 0; i++) {
			Thread.sleep(50);
		}
		PlaybackTest.wait(400);
	}

	static List<String> queue(MusicService service) {
		List<String> titles = new ArrayList<>();
		for (Song song : service.playQueue) {
			titles.add(song.title);
		}
		return titles;
	}

	/** A song's menu: play next puts it after the playing song, add to queue at the end, play plays it alone (unless playing). */
	@Test
	public void songMenuPlaysQueuesAndPlaysNext() throws Exception {
		MainActivity activity = PlaybackTest.launch("menu-song");
		MusicService service = activity.musicService;
		PlaybackTest.tapSong(activity, "Alpha");
		RecyclerView songs = tab(activity, 0);
		menu(songs, "Charlie", ViewIds.menu_play_next);
		assertEquals(List.of("Alpha", "Charlie", "Bravo", "Charlie"), queue(service));
		assertEquals("Alpha", service.getCurrentSong().title);
		menu(songs, "Bravo", ViewIds.menu_add2queue);
		assertEquals(List.of("Alpha", "Charlie", "Bravo", "Charlie", "Bravo"), queue(service));
		assertEquals("1 song added to the queue", ShadowToast.getTextOfLatestToast());
		// play on the song playing changes nothing; on another it plays that song alone
		menu(songs, "Alpha", ViewIds.menu_play);
		assertEquals(5, service.playQueue.size());
		menu(songs, "Bravo", ViewIds.menu_play);
		assertEquals(List.of("Bravo"), queue(service));
		assertTrue(service.isPlaying());
		assertEquals("Bravo", PlaybackTest.barTitle(activity));
	}

	/** An album's and an artist's menus: play, play next and add to queue take all their songs. */
	@Test
	public void albumAndArtistMenusPlayQueueAndPlayNextTheirSongs() throws Exception {
		MainActivity activity = PlaybackTest.launch("menu-album");
		MusicService service = activity.musicService;
		menu(tab(activity, 1), "First", ViewIds.menu_play);
		assertEquals(List.of("Alpha", "Bravo", "Charlie"), queue(service));
		assertEquals("Alpha", PlaybackTest.barTitle(activity));
		menu(tab(activity, 2), "Ann", ViewIds.menu_add2queue);
		assertEquals(List.of("Alpha", "Bravo", "Charlie", "Alpha", "Bravo", "Charlie"), queue(service));
		assertEquals("3 songs added to the queue", ShadowToast.getTextOfLatestToast());
		service.next();
		menu(tab(activity, 2), "Ann", ViewIds.menu_play_next);
		assertEquals(List.of("Alpha", "Bravo", "Alpha", "Bravo", "Charlie", "Charlie", "Alpha", "Bravo", "Charlie"), queue(service));
		assertEquals("Bravo", service.getCurrentSong().title);
		menu(tab(activity, 1), "First", ViewIds.menu_play_next);
		assertEquals(12, service.playQueue.size());
		assertEquals("Alpha", service.playQueue.get(2).title);
	}

	/** Multi-select in the folders tab: a long press starts it, taps add songs; add to queue, play and play next take them. */
	@Test
	public void selectedSongsAreQueuedPlayedAndPlayedNext() throws Exception {
		MainActivity activity = PlaybackTest.launch("menu-select");
		MusicService service = activity.musicService;
		tab(activity, 3);
		MainFolderFragment folders = (MainFolderFragment) main(activity).getCurrentPageFragment();
		new FolderViewListener(folders).onSelected(ViewIds.show_hierarchy);
		PlaybackTest.wait(300);
		row(list(folders.getView()), "Music").performClick();
		PlaybackTest.wait(300);
		RecyclerView songs = list(folders.getView());
		row(songs, "Bravo").performLongClick();
		row(songs, "Charlie").performClick();
		Menu menu = folders.observer.actionMode.getMenu();
		assertEquals("2 selected", folders.observer.actionMode.getTitle().toString());
		menu.performIdentifierAction(R.id.selection_add_queue, 0);
		assertEquals(List.of("Bravo", "Charlie"), queue(service));
		assertEquals("2 songs added to the queue", ShadowToast.getTextOfLatestToast());
		assertTrue(!service.isPlaying());
		row(songs, "Alpha").performClick();
		menu.performIdentifierAction(R.id.selection_play, 0);
		PlaybackTest.wait(400);
		assertEquals(List.of("Bravo", "Charlie", "Alpha"), queue(service));
		assertEquals("Bravo", PlaybackTest.barTitle(activity));
		menu.performIdentifierAction(R.id.selection_play_next, 0);
		assertEquals(List.of("Bravo", "Bravo", "Charlie", "Alpha", "Charlie", "Alpha"), queue(service));
	}
}
