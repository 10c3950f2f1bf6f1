/*
 * Exercises two entries of a song's popup menu in the Songs tab of a freshly launched library.
 * Delete is checked on the file, the library lookup by path, the visible row and the songs table.
 * A second song is kept to show that only the chosen one goes. Share is checked on the chooser
 * intent and the content URI it carries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.TestMusic;
import com.draravel.omnia.fragment.TagSongFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SongMenuHandlerTest {

	/** "Delete" in a song's menu, confirmed, removes the file, its songs row and its row in the Songs tab. */
	@Test
	public void deleteSongFromSongsTab() throws Exception {
		File storage = TestMusic.storage("delete");
		File file = TestMusic.song(new File(storage, "Music"), "a.wav", 10, "Alpha", "Singer", "Record", "Rock", 1);
		TestMusic.song(new File(storage, "Music"), "b.wav", 10, "Beta", "Singer", "Record", "Rock", 2);
		MainActivity activity = TagSongFragmentTest.launch(storage);
		TagSongFragmentTest.songMenu(activity, "Alpha", ViewIds.menu_delete);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Delete acts only after this confirmation.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Each outcome is polled with await, so the checks hold once the delete has run, whatever
		// order its steps finish in.
		TagSongFragmentTest.await(() -> !file.exists());
		TagSongFragmentTest.await(() -> MusicLibrary.INSTANCE.findSongByPath(activity, file.getPath()) == null);
		TagSongFragmentTest.await(() -> TagSongFragmentTest.songRow(activity, "Alpha") == null);
		// The untouched song must keep its row.
		assertTrue(TagSongFragmentTest.songRow(activity, "Beta") != null);
		// A new database helper reads the songs table directly, so exactly one row shows the
		// delete reached storage, not just the UI.
		assertEquals(1, AppUtils4.loadSongs(activity, new AppDatabaseHelper(activity)).size());
	}

	/** "Share" in a song's menu sends the file as audio through the app's FileProvider. */
	@Test
	public void shareSongFromSongsTab() throws Exception {
		File storage = TestMusic.storage("share");
		TestMusic.song(new File(storage, "Music"), "a.wav", 10, "Alpha", "Singer", "Record", "Rock", 1);
		MainActivity activity = TagSongFragmentTest.launch(storage);
		TagSongFragmentTest.songMenu(activity, "Alpha", ViewIds.menu_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// A content URI under the app's own authority, rather than a file URI.
		assertEquals("content", uri.getScheme());
		assertEquals("com.draravel.omnia", uri.getAuthority());
		assertTrue(uri.getPath().endsWith("/Music/a.wav"));
		// The path must carry no unresolved "..", so the file's path was normalized before being
		// shared.
		assertFalse(uri.getPath().contains("storage-share/.."));
	}
}
