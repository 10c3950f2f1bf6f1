/*
 * Checks that the queue screen's "Save as playlist" stores the current play queue, in its order,
 * as a named playlist. PlaybackTest starts playback so the queue exists, the drawer opens the
 * queue screen, and the toolbar action opens the name dialog. The PlaylistsTest helpers then open
 * the saved playlist and wait until its titles match the queue.
 */
package com.draravel.omnia.fragment;

import static com.draravel.omnia.fragment.PlaylistsTest.await;
import static com.draravel.omnia.fragment.PlaylistsTest.open;
import static com.draravel.omnia.fragment.PlaylistsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.PlaybackTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class QueueFragmentTest {

	/** "Save as playlist" on the queue screen, a name typed in the dialog: the playlist holds the queue in its order. */
	@Test
	public void saveQueueAsPlaylist() throws Exception {
		MainActivity activity = PlaybackTest.launch("queue-save");
		PlaybackTest.tapSong(activity, "Bravo");
		// Gives the music service time to build its queue before the order is copied.
		PlaybackTest.wait(300);
		List<String> order = new ArrayList<>();
		// The queue order is recorded here and used as the expected playlist order.
		for (Song song : activity.musicService.playQueue) {
			order.add(song.title);
		}
		com.google.android.material.navigation.NavigationView drawer = activity.findViewById(ViewIds.navigation_view);
		drawer.getMenu().performIdentifierAction(ViewIds.item_queue, 0);
		PlaybackTest.wait(300);
		assertTrue(activity.getCurrentFragment() instanceof QueueFragment);
		android.view.MenuItem save = activity.toolbar.getMenu().findItem(ViewIds.menu_save_as_playlist);
		assertTrue(activity.onOptionsItemSelected(save));
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Save stays disabled until a name has been typed.
		assertTrue(!dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		((unnamed.ConfirmDialog) dialog).input.setText("Queued");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		// The queue screen closes asynchronously, so this waits until another screen is current
		// before the Playlists tab is opened.
		await(() -> !(activity.getCurrentFragment() instanceof QueueFragment));
		PlaylistFragment screen = open(activity, "Queued");
		await(() -> titles(screen).equals(order));
	}
}
