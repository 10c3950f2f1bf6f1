package com.draravel.omnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.fragment.MainFragment;
import com.draravel.omnia.fragment.MainPlaylistFragment;
import com.draravel.omnia.fragment.MainSongFragment;
import com.draravel.omnia.model.Artist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppDatabaseHelper;
import unnamed.FolderUtils;
import unnamed.MusicLibrary;
import unnamed.ViewIds;

/** The library scan from the program's start and from the rescan menu entry. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScanTest {

	/** Starts the app with the Songs tab first and waits for the scan MainActivity starts and the tab it refreshes. */
	public static MainActivity launchSongsTab() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("tabs", "4:y;0:y;1:y;2:y;3:y;5:y").commit();
		MainActivity activity = MainActivityTest.launch();
		awaitScan(activity);
		return activity;
	}

	/** Waits for the running scan, then for the Songs tab's load it set off. */
	public static void awaitScan(MainActivity activity) throws Exception {
		activity.scanTask.get(60, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
		MainSongFragment songs = MainActivityTest.mainFragment(activity).songFragment;
		if (songs.loadTask != null) {
			songs.loadTask.get(30, TimeUnit.SECONDS);
		}
		// A frame passes, so the list lays out what it was handed.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** The rows the Songs tab shows: "title / artist". */
	public static List<String> songRows(MainActivity activity) {
		RecyclerView list = MainActivityTest.mainFragment(activity).songFragment.recyclerView;
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(ViewIds.text1)).getText() + " / "
					+ ((TextView) row.findViewById(ViewIds.text2)).getText());
		}
		return rows;
	}

	/** The user's rescan: overflow menu "Rescan library", then OK in the encoding dialog. */
	static void rescan(MainActivity activity) throws Exception {
		MenuItem item = activity.toolbar.getMenu().findItem(ViewIds.menu_rescan);
		assertEquals("Rescan library", item.getTitle().toString());
		activity.toolbar.getMenu().performIdentifierAction(ViewIds.menu_rescan, 0);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		awaitScan(activity);
	}

	private static List<String> storedPaths(MainActivity activity) {
		List<String> paths = new ArrayList<>();
		AppDatabaseHelper helper = new AppDatabaseHelper(activity);
		try (Cursor c = helper.getReadableDatabase().query("songs", new String[]{"path"}, null, null, null, null, "path")) {
			while (c.moveToNext()) {
				paths.add(c.getString(0));
			}
		} finally {
			helper.close();
		}
		return paths;
	}

	/**
	 * The first start scans the storage, stores the songs and the Songs tab lists them; after the
	 * user adds and removes a file, "Rescan library" brings the list and the table up to date.
	 */
	@Test
	public void firstScanAtStartAndRescanFromTheMenu() throws Exception {
		File storage = TestMusic.storage("scan-first");
		File folder = new File(storage, "Music/Band");
		TestMusic.song(folder, "one.wav", 8, "Ballad", "Band", "Record", "Rock", 1);
		File two = TestMusic.song(folder, "two.wav", 9, "Aria", "Band", "Record", "Rock", 2);
		MainActivity activity = launchSongsTab();

		assertEquals(List.of("Aria / Band", "Ballad / Band"), songRows(activity));
		assertEquals(View.GONE, activity.findViewById(ViewIds.scan_panel).getVisibility());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("dataInit", false));
		assertEquals(List.of(new File(folder, "one.wav").getPath(), two.getPath()), storedPaths(activity));

		two.delete();
		TestMusic.song(new File(storage, "Download"), "new.wav", 7, "Canon", "Solo", "Single", "Pop", 1);
		rescan(activity);
		assertEquals(List.of("Ballad / Band", "Canon / Solo"), songRows(activity));
		assertEquals(List.of(new File(storage, "Download/new.wav").getPath(), new File(folder, "one.wav").getPath()),
				storedPaths(activity));
	}

	/**
	 * What the scan leaves out: a song shorter than the ignoreShort seconds (shown once the limit
	 * is lowered), a folder on the exclude list, and, once music folders are chosen, everything
	 * outside them. The shown list follows at the end of each scan. Artists are split at the
	 * delimiters chosen in an earlier run (multiArtists).
	 */
	@Test
	public void ignoreShortExcludeAndIncludeFolders() throws Exception {
		File storage = TestMusic.storage("scan-rules");
		TestMusic.song(new File(storage, "Music"), "long.wav", 8, "Aria", "Band/Guest", "Record", "Rock", 1);
		TestMusic.song(new File(storage, "Music"), "short.wav", 3, "Ballad", "Band", "Record", "Rock", 2);
		TestMusic.song(new File(storage, "Voice"), "memo.wav", 9, "Canon", "Me", "Memos", "Speech", 1);
		TestMusic.song(new File(storage, "Other"), "tune.wav", 9, "Dirge", "Them", "Tunes", "Jazz", 1);
		AppDatabaseHelper helper = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
		FolderUtils.addExcludeFolder(helper, new File(storage, "Voice").getPath());
		helper.close();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("multiArtists", "/").commit();
		RuntimeEnvironment.getApplication().onCreate(); // the next process start
		MainActivity activity = launchSongsTab();
		assertEquals(List.of("Aria / Band/Guest", "Dirge / Them"), songRows(activity));
		List<String> artists = new ArrayList<>();
		for (Object artist : MusicLibrary.INSTANCE.getArtists(activity, false)) {
			artists.add(((Artist) artist).name);
		}
		java.util.Collections.sort(artists);
		assertEquals(List.of("Band", "Guest", "Them"), artists);

		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("ignoreShort", 2).commit();
		rescan(activity);
		assertEquals(List.of("Aria / Band/Guest", "Ballad / Band", "Dirge / Them"), songRows(activity));

		helper = new AppDatabaseHelper(activity);
		helper.getWritableDatabase().execSQL("INSERT INTO include_folder (data) VALUES (?)", new Object[]{new File(storage, "Music").getPath()});
		helper.close();
		rescan(activity);
		assertEquals(List.of("Aria / Band/Guest", "Ballad / Band"), songRows(activity));
	}

	/**
	 * Artists first: the tabs load while the first scan cannot store its songs yet (the database
	 * is held meanwhile). Once the scan has ended every tab lists the library: the Artists tab on
	 * screen, the Songs tab beside it, and Playlists' "Newly added" leaves out the short song.
	 */
	@Test
	public void tabsLoadedBeforeTheFirstScanEndsListTheSongsAfterIt() throws Exception {
		File storage = TestMusic.storage("scan-tabs");
		TestMusic.song(new File(storage, "Music"), "long.wav", 8, "Aria", "Band", "Record", "Rock", 1);
		TestMusic.song(new File(storage, "Music"), "short.wav", 2, "Ballad", "Solo", "Single", "Pop", 1);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("tabs", "1:y;4:y;5:y;0:y;2:y;3:y").commit();
		Start.prepareHost();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class, intent).create().start().postCreate(null).resume();
		// The database is held while the screen is shown and its tabs load: the scan waits to store its songs.
		SQLiteDatabase db = start.get().databaseHelper.getWritableDatabase();
		db.beginTransactionNonExclusive();
		MainActivity activity = start.visible().get();
		db.setTransactionSuccessful();
		db.endTransaction();

		awaitScan(activity);
		MainFragment main = MainActivityTest.mainFragment(activity);
		MainPlaylistFragment playlists = (MainPlaylistFragment) main.getChildFragmentManager().getFragments().get(2);
		for (AsyncTask<?, ?, ?> load : Arrays.asList(main.artistFragment.loadTask, playlists.loadTask)) {
			if (load != null) {
				load.get(30, TimeUnit.SECONDS);
			}
		}
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		List<String> artists = new ArrayList<>();
		MainActivityTest.texts(main.artistFragment.recyclerView, artists);
		assertEquals(List.of("Band", "1 album", "1 song"), artists);
		assertEquals(List.of("Aria / Band"), songRows(activity));
		List<String> lists = new ArrayList<>();
		MainActivityTest.texts(playlists.recyclerView, lists);
		assertEquals("1 song", lists.get(lists.indexOf("Newly added") + 1));
	}
}
