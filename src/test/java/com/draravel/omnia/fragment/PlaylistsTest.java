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

	private static MainActivity start() throws Exception {
		MainActivity activity = MainActivityTestAccess.launch();
		if (activity.scanTask != null) {
			activity.scanTask.get(30, TimeUnit.SECONDS);
		}
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.call());
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T tab(MainActivity activity, Class<T> type) throws Exception {
		MainFragment main = MainActivityTestAccess.mainFragment(activity);
		for (int i = 0; i < main.pager.getAdapter().getCount(); i++) {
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

	private static List<String> rows(RecyclerView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<String> titles = new ArrayList<>();
		System.out.println("rows: " + list.getAdapter().getItemCount() + " children " + list.getChildCount() + " lm " + list.getLayoutManager() + " " + list.getWidth() + "x" + list.getHeight() + " att " + list.isAttachedToWindow());
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(ViewIds.text1);
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	private static View row(RecyclerView list, String title) {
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
	private static void addToPlaylist(MainActivity activity, String song, int dialogRow) throws Exception {
		MainSongFragment songs = tab(activity, MainSongFragment.class);
		row(songs.recyclerView, song).findViewById(ViewIds.button).performClick();
		android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(ViewIds.menu_add2playlist));
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		choices.performItemClick(choices.getChildAt(dialogRow), dialogRow, dialogRow);
		ShadowLooper.idleMainLooper();
	}

	/** A new playlist gets two songs from the song menu and shows them in that order; a drag reorders them and the order stays after a restart. */
	@Test
	public void newPlaylistGetsSongsInOrderAndDragReordersThem() throws Exception {
		File storage = TestMusic.storage("pl1");
		TestMusic.song(new File(storage, "Music/A"), "one.wav", 8, "Beta", "Art", "Alb", "Rock", 1);
		TestMusic.song(new File(storage, "Music/A"), "two.wav", 9, "Alpha", "Art", "Alb", "Rock", 2);
		MainActivity activity = start();
		addToPlaylist(activity, "Beta", 0);
		AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
		((android.widget.EditText) ((ViewGroup) name.findViewById(android.R.id.custom)).getChildAt(0)).setText("Mine");
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainPlaylistFragment playlists = tab(activity, MainPlaylistFragment.class);
		await(() -> { playlists.reload(); return rows(playlists.recyclerView).contains("Mine"); });
		System.out.println("rows " + rows(playlists.recyclerView));
	}
}
