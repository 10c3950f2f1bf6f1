/*
 * Playlist tests that work through the real UI against scanned test files, with shared helpers
 * that QueueFragmentTest and SmartPlaylistsTest also import. The helpers launch and scan, switch
 * main tabs, lay out a RecyclerView so that its rows exist, and find rows by their text1 title.
 * Each test creates playlists through a song's "Add to playlist" menu, then opens a playlist from
 * the Playlists tab and compares its song titles. Database work finishes off the main thread, so
 * every check runs through await. await idles the main looper between polls, and the list is
 * reloaded on each poll where new rows must appear.
 */
package com.draravel.omnia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.MainActivityTestAccess;
import com.draravel.omnia.TestMusic;
import com.draravel.omnia.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

	/** First start with its scan, then the app opened again over the scanned library. */
	static MainActivity start() throws Exception {
		// The first launch starts the scan of the test files. The second launch opens over the
		// library that scan built.
		scan(MainActivityTestAccess.launch());
		return scan(MainActivityTestAccess.launch());
	}

	static MainActivity scan(MainActivity activity) throws Exception {
		if (activity.scanTask != null) {
			// Waits up to 30 seconds for the background scan. It then idles the looper so the
			// results posted back to the main thread are applied.
			activity.scanTask.get(30, TimeUnit.SECONDS);
		}
		ShadowLooper.idleMainLooper();
		return activity;
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Polls up to 200 times, 25 ms apart, or about 5 seconds. A final idle and assert make a
		// timeout fail with an assertion error.
		for (int i = 0; i < 200 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.call());
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T tab(MainActivity activity, Class<T> type) throws Exception {
		MainFragment main = MainActivityTestAccess.mainFragment(activity);
		for (int i = 0; i < main.pager.getAdapter().getCount(); i++) {
			// Each page is shown without smooth scrolling. A fragment of the wanted type counts
			// only once its view exists.
			main.pager.setCurrentItem(i, false);
			ShadowLooper.idleMainLooper();
			for (Fragment f : main.getChildFragmentManager().getFragments()) {
				if (type.isInstance(f) && f.getView() != null) {
					return (T) f;
				}
			}
		}
		throw new AssertionError("no tab " + type);
	}

	static List<String> rows(RecyclerView list) {
		// Exact measure and layout at 480 by 4000 make the RecyclerView create its row children.
		// The tall height leaves room for every row of these short lists. Children without a text1
		// view are skipped.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(ViewIds.text1);
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	static View row(RecyclerView list, String title) {
		// Called for its layout pass, so that getChildAt sees current rows. The error message
		// lists the rows actually found.
		rows(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = list.getChildAt(i).findViewById(ViewIds.text1);
			if (text != null && title.equals(text.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title + " in " + rows(list));
	}

	/** Song menu "Add to playlist" on the Songs tab, then the row of the dialog (0: new playlist). */
	static void addToPlaylist(MainActivity activity, String song, int dialogRow) throws Exception {
		MainSongFragment songs = tab(activity, MainSongFragment.class);
		// The new library may still be loading, so this waits for the song's row first.
		await(() -> rows(songs.recyclerView).contains(song));
		row(songs.recyclerView, song).findViewById(ViewIds.button).performClick();
		android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// The popup's click listener is called directly with the Add to playlist item.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(ViewIds.menu_add2playlist));
		pick(ShadowDialog.getLatestDialog(), dialogRow);
	}

	static <T extends View> T find(View view, Class<T> type) {
		// Depth first, the view itself before its children. It returns the first match, or null.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps a row of the list in a dialog. */
	static void pick(android.app.Dialog dialog, int row) {
		ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
		// Calls the list's item listener directly with a null view and the row number as the id.
		list.getOnItemClickListener().onItemClick(list, null, row, row);
		ShadowLooper.idleMainLooper();
	}

	/** Taps the row of that name on the Playlists tab and returns the playlist screen with its song titles loaded. */
	static PlaylistFragment open(MainActivity activity, String name) throws Exception {
		MainPlaylistFragment tab = tab(activity, MainPlaylistFragment.class);
		// Reloads the tab on every poll, because a playlist written in the background appears only
		// after a reload.
		await(() -> { tab.reload(); ShadowLooper.idleMainLooper(); return rows(tab.recyclerView).contains(name); });
		row(tab.recyclerView, name).performClick();
		ShadowLooper.idleMainLooper();
		PlaylistFragment screen = (PlaylistFragment) activity.getCurrentFragment();
		// The playlist screen loads its songs after it is opened, so titles are read only once
		// songsLoaded is set.
		await(() -> screen.songsLoaded);
		return screen;
	}

	static List<String> titles(PlaylistFragment screen) {
		List<String> titles = rows(screen.recyclerView);
		// The playlist's name shows in a text1 row too, so it is taken out of the list. remove
		// drops only its first occurrence, so a song with the same title as the playlist could be
		// removed in its place.
		titles.remove(screen.playlist.name);
		return titles;
	}

	/** Two songs (Beta, Alpha) in a fresh library; Beta's menu "Add to playlist" makes a new playlist with the name, which the Playlists tab then shows. */
	static MainActivity newPlaylistWithBeta(String test, String playlist) throws Exception {
		File storage = TestMusic.storage(test);
		TestMusic.song(new File(storage, "Music/A"), "one.wav", 8, "Beta", "Art", "Alb", "Rock", 1);
		TestMusic.song(new File(storage, "Music/A"), "two.wav", 9, "Alpha", "Art", "Alb", "Rock", 2);
		TestMusic.song(new File(storage, "Music/A"), "three.wav", 7, "Gamma", "Art", "Alb", "Rock", 3);
		MainActivity activity = start();
		// Row 0 of the dialog creates a new playlist and opens the name dialog that is read next.
		addToPlaylist(activity, "Beta", 0);
		AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
		find(name.getWindow().getDecorView(), android.widget.EditText.class).setText(playlist);
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainPlaylistFragment tab = tab(activity, MainPlaylistFragment.class);
		await(() -> { tab.reload(); ShadowLooper.idleMainLooper(); return rows(tab.recyclerView).contains(playlist); });
		return activity;
	}

	/**
	 * The menu item carries only the id, which is all the fragment's handler is given.
	 */
	static void menu(Fragment fragment, int id) {
		fragment.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(id));
		ShadowLooper.idleMainLooper();
	}

	/** A new playlist gets two songs from the song menu and shows them in that order; a drag reorders them and the order stays after a restart. */
	@Test
	public void newPlaylistGetsSongsInOrderAndDragReordersThem() throws Exception {
		MainActivity activity = newPlaylistWithBeta("pl1", "Mine");
		// With one playlist in place, dialog row 1 is that playlist.
		addToPlaylist(activity, "Alpha", 1);
		PlaylistFragment screen = open(activity, "Mine");
		await(() -> titles(screen).equals(List.of("Beta", "Alpha")));

		// drag Alpha (row 2, below the header) by its handle above Beta (row 1)
		RecyclerView list = screen.recyclerView;
		// Adapter position 0 is the header, so Alpha sits at 2 and Beta at 1.
		RecyclerView.ViewHolder alpha = list.findViewHolderForAdapterPosition(2);
		// A down event on the handle icon starts the drag.
		alpha.itemView.findViewById(ViewIds.icon).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		java.lang.reflect.Field field = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
		field.setAccessible(true);
		// The helper's callback sits in a private field. Reading it lets onMove and clearView be
		// called as a finished drag would call them.
		androidx.recyclerview.widget.ItemTouchHelper.Callback drag = (androidx.recyclerview.widget.ItemTouchHelper.Callback) field.get(screen.itemTouchHelper);
		assertTrue(drag.onMove(list, alpha, list.findViewHolderForAdapterPosition(1)));
		drag.clearView(list, alpha);
		assertEquals(List.of("Alpha", "Beta"), titles(screen));

		// A fresh launch shows whether the new order was stored and not only held by the adapter.
		activity = scan(MainActivityTestAccess.launch());
		assertEquals(List.of("Alpha", "Beta"), titles(open(activity, "Mine")));
	}

	/** "Remove duplicates" on a playlist holding a song twice keeps it once. */
	@Test
	public void removeDuplicatesKeepsEachSongOnce() throws Exception {
		MainActivity activity = newPlaylistWithBeta("pl2", "Twice");
		addToPlaylist(activity, "Alpha", 1);
		addToPlaylist(activity, "Beta", 1);
		PlaylistFragment screen = open(activity, "Twice");
		await(() -> titles(screen).equals(List.of("Beta", "Alpha", "Beta")));
		menu(screen, ViewIds.menu_remove_duplicates);
		await(() -> { screen.reload(); ShadowLooper.idleMainLooper(); return titles(screen).equals(List.of("Beta", "Alpha")); });
	}

	/** A backup of the playlists, restored into an empty database, gives the same playlists. */
	@Test
	public void backupRestoredIntoEmptyDatabaseGivesSamePlaylists() throws Exception {
		File storage = TestMusic.storage("pl3");
		TestMusic.song(new File(storage, "Music/A"), "one.wav", 8, "Beta", "Art", "Alb", "Rock", 1);
		TestMusic.song(new File(storage, "Music/A"), "two.wav", 9, "Alpha", "Art", "Alb", "Rock", 2);
		MainActivity activity = start();
		addToPlaylist(activity, "Alpha", 0);
		AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
		find(name.getWindow().getDecorView(), android.widget.EditText.class).setText("Kept");
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainPlaylistFragment tab = tab(activity, MainPlaylistFragment.class);
		await(() -> { tab.reload(); ShadowLooper.idleMainLooper(); return rows(tab.recyclerView).contains("Kept"); });
		addToPlaylist(activity, "Beta", 1);
		await(() -> titles(open(activity, "Kept")).equals(List.of("Alpha", "Beta")));
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();

		MainPlaylistFragment list = tab(activity, MainPlaylistFragment.class);
		menu(list, ViewIds.menu_backup);
		android.app.Dialog backup = ShadowDialog.getLatestDialog();
		((unnamed.BaseDialog) backup).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File folder = new File(storage, "Music/omnia/playlists");
		await(() -> folder.list() != null && folder.list().length == 1);

		unnamed.AppDatabaseHelper db = new unnamed.AppDatabaseHelper(activity);
		// Deletes every row of the playlist table, so the restore starts from an empty set of
		// playlists.
		db.getWritableDatabase().delete("playlist", null, null);
		db.close();
		await(() -> { list.reload(); ShadowLooper.idleMainLooper(); return !rows(list.recyclerView).contains("Kept"); });
		menu(list, ViewIds.menu_restore);
		// Waits for a new playlist selector, so the earlier backup dialog is not taken for it.
		await(() -> ShadowDialog.getLatestDialog() instanceof unnamed.PlaylistSelector && ShadowDialog.getLatestDialog() != backup);
		android.app.Dialog restore = ShadowDialog.getLatestDialog();
		// Row 0 is the only backup file written above.
		pick(restore, 0);
		((unnamed.BaseDialog) restore).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> { list.reload(); ShadowLooper.idleMainLooper(); return rows(list.recyclerView).contains("Kept"); });
		assertEquals(List.of("Alpha", "Beta"), titles(open(activity, "Kept")));
	}

	/** Import of an .m3u file with one missing entry makes a playlist of the others. */
	@Test
	public void m3uImportKeepsTheEntriesFound() throws Exception {
		File storage = TestMusic.storage("pl4");
		TestMusic.song(new File(storage, "Music/A"), "one.wav", 8, "Beta", "Art", "Alb", "Rock", 1);
		TestMusic.song(new File(storage, "Music/A"), "two.wav", 9, "Alpha", "Art", "Alb", "Rock", 2);
		java.nio.file.Files.write(new File(storage, "Music/A/Road.m3u").toPath(),
				List.of("#EXTM3U", "two.wav", "gone.wav", new File(storage, "Music/A/one.wav").getPath()));
		MainActivity activity = scan(MainActivityTestAccess.launch());
		MainPlaylistFragment list = tab(activity, MainPlaylistFragment.class);
		menu(list, ViewIds.menu_import);
		unnamed.MediaScanDialog dialog = (unnamed.MediaScanDialog) ShadowDialog.getLatestDialog();
		// The import dialog scans in the background, so the test waits until its task is finished
		// and has found items.
		await(() -> dialog.scanTask.getStatus() == android.os.AsyncTask.Status.FINISHED && !dialog.items.isEmpty());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> { list.reload(); ShadowLooper.idleMainLooper(); return rows(list.recyclerView).contains("Road"); });
		assertEquals(List.of("Alpha", "Beta"), titles(open(activity, "Road")));
	}

	/** "Add to playlist" lists the playlists by name; a long press on a playlist's song starts its multi-select, whose "Remove from playlist" takes out the chosen songs and keeps the others in order. */
	@Test
	public void addToPlaylistShowsNamesAndMultiSelectRemovesSongs() throws Exception {
		MainActivity activity = newPlaylistWithBeta("pl5", "Road Trip");
		addToPlaylist(activity, "Alpha", 1);
		addToPlaylist(activity, "Gamma", 1);
		// The Add to playlist dialog from the last call is still the latest dialog, so its list
		// can be read.
		ListView names = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < names.getAdapter().getCount(); i++) {
			shown.add(((TextView) names.getAdapter().getView(i, null, names)).getText().toString());
		}
		// Row 0 is the new-playlist entry, and each existing playlist follows under its name.
		assertEquals(List.of(activity.getString(unnamed.StringResources.new_playlist), "Road Trip"), shown);

		PlaylistFragment screen = open(activity, "Road Trip");
		await(() -> titles(screen).equals(List.of("Beta", "Alpha", "Gamma")));
		row(screen.recyclerView, "Alpha").performLongClick();
		unnamed.SelectionActionCallback selection = screen.adapter.songHost.selection;
		android.view.MenuItem remove = selection.actionMode.getMenu().findItem(ViewIds.selection_remove_playlist);
		// The action is run through the selection callback directly, with the menu of its action
		// mode.
		selection.onActionItemClicked(selection.actionMode, remove);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("Beta", "Gamma"), titles(screen));
		// Opening the playlist again reads it back from storage and shows the removal was saved.
		await(() -> titles(open(activity, "Road Trip")).equals(List.of("Beta", "Gamma")));
	}
}
