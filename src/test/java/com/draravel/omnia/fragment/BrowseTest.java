package com.draravel.omnia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.Start;
import com.draravel.omnia.TestMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.FolderViewListener;
import unnamed.SelectionActionCallback;
import unnamed.ViewIds;

/** The library tabs, their detail screens, search and the item actions, over tagged songs in the test's storage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class BrowseTest {

	/** Three songs: two of "First" by Ann (Rock) in Music/A, one of "Second" by Bob (Jazz) in Music/B/Live. */
	private static File library(String test) throws Exception {
		File music = new File(TestMusic.storage(test), "Music");
		TestMusic.song(new File(music, "A"), "a2.wav", 40, "Alpha Two", "Ann", "First", "Rock", 2);
		TestMusic.song(new File(music, "A"), "a1.wav", 50, "Alpha One", "Ann", "First", "Rock", 1);
		TestMusic.song(new File(music, "B/Live"), "b1.wav", 45, "Beta", "Bob", "Second", "Jazz", 1);
		return music;
	}

	/** Starts the app from the launcher and waits until the scan it starts has ended. */
	private static MainActivity launch() throws Exception {
		Start.prepareHost();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		for (int i = 0; i < 600 && (activity.scanTask == null || activity.scanTask.getStatus() != AsyncTask.Status.FINISHED); i++) {
			idle();
		}
		idle();
		return activity;
	}

	private static void idle() throws InterruptedException {
		for (int i = 0; i < 5; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	private static MainFragment main(MainActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainFragment) {
				return (MainFragment) f;
			}
		}
		throw new AssertionError("no MainFragment");
	}

	/** Swipes to the tab at index and gives the texts on it. */
	private static List<String> tab(MainActivity activity, int index) throws Exception {
		MainFragment main = main(activity);
		main.pager.setCurrentItem(index, false);
		idle();
		idle();
		return texts(main.getCurrentPageFragment().getView());
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		texts(view, out);
		return out;
	}

	private static void texts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			if (((TextView) view).getText().length() > 0) {
				out.add(((TextView) view).getText().toString());
			}
		} else if (view instanceof RecyclerView) {
			// rows in the order of their adapter positions
			RecyclerView list = (RecyclerView) view;
			List<View> rows = new ArrayList<>();
			for (int i = 0; i < list.getChildCount(); i++) {
				rows.add(list.getChildAt(i));
			}
			rows.sort((a, b) -> list.getChildAdapterPosition(a) - list.getChildAdapterPosition(b));
			for (View row : rows) {
				texts(row, out);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The clickable row of the list in view whose texts hold text. */
	private static View row(View view, String text) {
		if (view instanceof RecyclerView) {
			ViewGroup list = (ViewGroup) view;
			for (int i = 0; i < list.getChildCount(); i++) {
				if (texts(list.getChildAt(i)).contains(text)) {
					return list.getChildAt(i);
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = row(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View page(MainActivity activity) {
		return main(activity).getCurrentPageFragment().getView();
	}

	/** Taps the row showing text on the current screen and gives the texts of the screen it opens. */
	private static List<String> open(MainActivity activity, View screen, String text) throws Exception {
		View row = row(screen, text);
		assertTrue("no row " + text + " in " + texts(screen), row != null);
		row.performClick();
		idle();
		idle();
		return texts(activity.getCurrentFragment().getView());
	}

	/** On the current page, taps the "more" button of the song row showing title and the popup menu's entry id; gives the texts of the screen then shown. */
	private static List<String> menu(MainActivity activity, String title, int id) throws Exception {
		View row = row(page(activity), title);
		row.findViewById(ViewIds.button).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		MenuItem item = popup.getMenu().findItem(id);
		assertTrue(item.isVisible());
		Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
		idle();
		idle();
		return texts(activity.getCurrentFragment().getView());
	}

	/** The Albums tab lists the albums by name (then in the order the sort setting asks); an album opens with its songs. */
	@Test
	public void albumsTabListsAlbumsAndAnAlbumOpensWithItsSongs() throws Exception {
		library("albums");
		MainActivity activity = launch();
		assertEquals(List.of("First", "Ann", "2 songs", "Second", "Bob", "1 song"), tab(activity, 0));
		assertEquals(List.of("First", "Ann", "2 songs", "Songs", "Alpha One", "Ann", "Alpha Two", "Ann"),
				open(activity, page(activity), "First"));

		activity.onBackPressed();
		idle();
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("albumMSortAsc", false).commit();
		tab(activity, 1);
		assertEquals(List.of("Second", "Bob", "1 song", "First", "Ann", "2 songs"), tab(activity, 0));
	}

	/** The Artists tab lists the artists; an artist opens with its albums and songs. */
	@Test
	public void artistsTabListsArtistsAndAnArtistOpensWithItsAlbumsAndSongs() throws Exception {
		library("artists");
		MainActivity activity = launch();
		assertEquals(List.of("Ann", "1 album", "2 songs", "Bob", "1 album", "1 song"), tab(activity, 1));
		assertEquals(List.of("Ann", "1 album", "2 songs", "Albums", "First", "Ann", "2 songs", "2 songs", "Alpha One", "Ann",
				"Alpha Two", "Ann"), open(activity, page(activity), "Ann"));
	}

	/** The Genres tab lists the genres; a genre opens with its albums and songs. */
	@Test
	public void genresTabListsGenresAndAGenreOpensWithItsAlbumsAndSongs() throws Exception {
		library("genres");
		MainActivity activity = launch();
		assertEquals(List.of("Jazz", "1 album", "1 song", "Rock", "1 album", "2 songs"), tab(activity, 3));
		assertEquals(List.of("Jazz", "1 album", "1 song", "Albums", "Second", "Bob", "1 song", "1 song", "Beta", "Bob"),
				open(activity, page(activity), "Jazz"));
	}

	/** The Folders tab lists the folders holding songs, a folder opens with its songs; as a hierarchy it shows subfolders. */
	@Test
	public void foldersTabListsFoldersAndAFolderOpensWithItsSongs() throws Exception {
		File music = library("folders");
		MainActivity activity = launch();
		assertEquals(List.of("A", "2 songs", new File(music, "A").getPath(), "Live", "1 song", new File(music, "B/Live").getPath()),
				tab(activity, 2));
		assertEquals(List.of("Live", new File(music, "B").getPath(), "1 song", "Songs", "Beta", "Bob"),
				open(activity, page(activity), "Live"));

		activity.onBackPressed();
		idle();
		// the view popup's "hierarchy": the folders from the storage root down, back climbs
		new FolderViewListener((MainFolderFragment) main(activity).getCurrentPageFragment()).onSelected(ViewIds.show_hierarchy);
		idle();
		File root = music.getParentFile();
		assertEquals(List.of(root.getPath(), "..", "Music", "3 songs"), texts(page(activity)));
		open(activity, page(activity), "Music");
		assertEquals(List.of(music.getPath(), "..", "A", "2 songs", "B", "1 song"), texts(page(activity)));
		activity.onBackPressed();
		idle();
		assertEquals(List.of(root.getPath(), "..", "Music", "3 songs"), texts(page(activity)));
	}

	/** A folder opens with its own songs only, not with a song beside it whose name begins with the folder's. */
	@Test
	public void aFolderOpensWithoutTheSongBesideIt() throws Exception {
		File music = new File(TestMusic.storage("folder-beside"), "Music");
		TestMusic.song(new File(music, "Live"), "b1.wav", 45, "Beta", "Bob", "Second", "Jazz", 1);
		TestMusic.song(music, "Live intro.wav", 30, "Intro", "Bob", "Second", "Jazz", 2);
		MainActivity activity = launch();
		tab(activity, 2);
		assertEquals(List.of("Live", music.getPath(), "1 song", "Songs", "Beta", "Bob"), open(activity, page(activity), "Live"));
	}

	/** The toolbar search finds songs by part of their title, and artists and albums by part of their name. */
	@Test
	public void searchFindsSongsAlbumsAndArtistsByPartOfTheirName() throws Exception {
		library("search");
		MainActivity activity = launch();
		MenuItem search = ((Toolbar) activity.findViewById(ViewIds.toolbar)).getMenu().findItem(ViewIds.menu_search);
		search.expandActionView();
		activity.searchView.setQuery("pha", false);
		searchShows(activity, List.of("Songs", "Alpha One", "Ann", "Alpha Two", "Ann"));

		activity.searchView.setQuery("o", false);
		searchShows(activity, List.of("Artists", "Bob", "1 album", "1 song", "Albums", "Second", "Bob", "1 song", "Songs", "Alpha One",
				"Ann", "Alpha Two", "Ann"));
	}

	/** The search runs in the background: waits for its results to replace the last query's. */
	private static void searchShows(MainActivity activity, List<String> expected) throws Exception {
		for (int i = 0; i < 50 && !expected.equals(texts(activity.searchResultView)); i++) {
			idle();
		}
		assertEquals(expected, texts(activity.searchResultView));
	}

	/** A song's menu goes to its album and to its artist. */
	@Test
	public void songMenuGoesToTheSongsAlbumAndArtist() throws Exception {
		library("songmenu");
		MainActivity activity = launch();
		assertEquals(List.of("Alpha One", "Ann", "Alpha Two", "Ann", "Beta", "Bob"), tab(activity, 4));
		assertEquals(List.of("Second", "Bob", "1 song", "Songs", "Beta", "Bob"), menu(activity, "Beta", ViewIds.menu_album));
		activity.onBackPressed();
		idle();
		assertEquals(List.of("Bob", "1 album", "1 song", "Albums", "Second", "Bob", "1 song", "1 song", "Beta", "Bob"),
				menu(activity, "Beta", ViewIds.menu_artist));
	}

	/** An album whose songs have several artists is shown as by various artists, on its tab, on an artist's screen and on its own, which then offers no artist to go to. */
	@Test
	public void albumOfSeveralArtistsIsShownAsByVariousArtists() throws Exception {
		File music = library("various");
		TestMusic.song(new File(music, "A"), "a3.wav", 30, "Gamma", "Cid", "First", "Rock", 3);
		MainActivity activity = launch();
		assertEquals(List.of("First", "Various artists", "3 songs", "Second", "Bob", "1 song"), tab(activity, 0));
		tab(activity, 1);
		assertEquals(List.of("Cid", "1 album", "1 song", "Albums", "First", "Various artists", "3 songs", "1 song", "Gamma", "Cid"),
				open(activity, page(activity), "Cid"));
		activity.onBackPressed();
		idle();
		Toolbar toolbar = activity.findViewById(ViewIds.toolbar);
		tab(activity, 0);
		assertEquals("Various artists", open(activity, page(activity), "First").get(1));
		// the toolbar menu prepared again once the screen is up (under the host it was prepared before the screen's onCreate)
		activity.invalidateOptionsMenu();
		idle();
		assertTrue(!toolbar.getMenu().findItem(ViewIds.menu_artist).isVisible());
		activity.onBackPressed();
		idle();
		open(activity, page(activity), "Second");
		activity.invalidateOptionsMenu();
		idle();
		assertTrue(toolbar.getMenu().findItem(ViewIds.menu_artist).isVisible());
	}

	/** Multi-select in the Songs tab and on an album screen: the bar's Delete, with OK, deletes the two selected songs' files and rows; the album's count follows. */
	@Test
	public void selectedSongsAreDeletedFromTheSongsTabAndAnAlbum() throws Exception {
		File music = library("select-delete");
		File three = TestMusic.song(new File(music, "A"), "a3.wav", 30, "Alpha Three", "Ann", "First", "Rock", 3);
		File four = TestMusic.song(new File(music, "A"), "a4.wav", 30, "Alpha Four", "Ann", "First", "Rock", 4);
		MainActivity activity = launch();
		tab(activity, 4);
		deleteSelected(main(activity).songFragment.adapter.host.selection, page(activity), "Beta", "Alpha Four");
		assertTrue(!four.exists() && !new File(music, "B/Live/b1.wav").exists());
		assertEquals(List.of("Alpha One", "Ann", "Alpha Three", "Ann", "Alpha Two", "Ann"), tab(activity, 4));
		tab(activity, 0);
		assertEquals("3 songs", open(activity, page(activity), "First").get(2));
		AlbumFragment album = (AlbumFragment) activity.getCurrentFragment();
		deleteSelected(album.adapter.actionHelper.selection, album.getView(), "Alpha One", "Alpha Three");
		assertTrue(!three.exists() && !new File(music, "A/a1.wav").exists());
		assertEquals(List.of("First", "Ann", "1 song", "Songs", "Alpha Two", "Ann"), texts(album.getView()));
	}

	/** Long-presses the song row showing first, taps the one showing second, and confirms the selection bar's Delete. */
	private static void deleteSelected(SelectionActionCallback selection, View screen, String first, String second) throws Exception {
		row(screen, first).performLongClick();
		assertEquals("1 selected", selection.actionMode.getTitle().toString());
		idle();
		row(screen, second).performClick();
		assertEquals("2 selected", selection.actionMode.getTitle().toString());
		selection.actionMode.getMenu().performIdentifierAction(ViewIds.selection_delete, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 100 && selection.actionMode != null; i++) {
			idle();
		}
		idle();
	}
}
