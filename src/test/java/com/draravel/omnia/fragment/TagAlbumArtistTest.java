package com.draravel.omnia.fragment;

import static com.draravel.omnia.fragment.TagSongFragmentTest.launch;
import static com.draravel.omnia.fragment.TagSongFragmentTest.songRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.ListView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.TestMusic;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.StringResources;
import unnamed.ViewIds;

/** J28 for albums and artists: the editors opened from the library's menus write the fields they change into every song. */
@RunWith(RobolectricTestRunner.class)
public class TagAlbumArtistTest {

	/** Runs the main looper (its clock too, for the editors' delayed hand-over) until the condition holds, bounded. */
	static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The row of a list under root that shows the text. */
	static View row(View root, String text) {
		List<View> all = new ArrayList<>();
		TagSongFragmentTest.views(root, all);
		for (View v : all) {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
					v = (View) v.getParent();
				}
				return v;
			}
		}
		return null;
	}

	static String field(File file, FieldKey key) {
		try {
			return AudioFileIO.read(file).getTag().getFirst(key);
		} catch (Exception e) {
			return null;
		}
	}

	static MainFragment tab(MainActivity activity, String title) throws InterruptedException {
		MainFragment main = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainFragment) {
				main = (MainFragment) f;
			}
		}
		for (int i = 0; i < main.pager.getAdapter().getCount(); i++) {
			if (title.contentEquals(main.pager.getAdapter().getPageTitle(i))) {
				main.pager.setCurrentItem(i, false);
			}
		}
		ShadowLooper.idleMainLooper();
		return main;
	}

	static <T extends Fragment> T editor(MainActivity activity, Class<T> type) throws InterruptedException {
		await(() -> type.isInstance(activity.getCurrentFragment()));
		return type.cast(activity.getCurrentFragment());
	}

	/** The Albums tab's row menu "Edit tags": a new album name and year go into both songs, and the tab lists the new name. */
	@Test
	public void editAlbumTagsFromAlbumsTab() throws Exception {
		File storage = TestMusic.storage("tagalbum");
		File music = new File(storage, "Music");
		File a1 = TestMusic.song(music, "a1.wav", 30, "One", "Ann", "First", "Rock", 1);
		File a2 = TestMusic.song(music, "a2.wav", 30, "Two", "Ann", "First", "Rock", 2);
		TestMusic.song(music, "b1.wav", 30, "Three", "Bob", "Second", "Jazz", 1);
		MainActivity activity = launch(storage);
		tab(activity, "Albums");
		await(() -> songRow(activity, "First") != null);
		songRow(activity, "First").findViewById(ViewIds.button).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		popup.getMenu().performIdentifierAction(ViewIds.menu_edit_tag, 0);
		TagAlbumFragment editor = editor(activity, TagAlbumFragment.class);
		await(() -> editor.originalAlbum != null);
		assertEquals("First", editor.albumEdit.getText().toString());
		assertEquals("Rock", editor.genreEdit.getText().toString());
		editor.albumEdit.setText("Primo");
		editor.yearEdit.setText("2001");
		assertTrue(editor.fab.isShown());
		editor.fab.performClick();
		await(() -> "Primo".equals(field(a2, FieldKey.ALBUM)));
		for (File f : new File[]{a1, a2}) {
			Tag tag = AudioFileIO.read(f).getTag();
			assertEquals("Primo", tag.getFirst(FieldKey.ALBUM));
			assertEquals("2001", tag.getFirst(FieldKey.YEAR));
			assertEquals("Rock", tag.getFirst(FieldKey.GENRE));
			assertEquals("Ann", tag.getFirst(FieldKey.ARTIST));
		}
		await(() -> activity.getCurrentFragment() instanceof MainFragment);
		tab(activity, "Albums");
		await(() -> songRow(activity, "Primo") != null);
	}

	/** An artist's screen, overflow menu "Edit tags": a new artist name and album artist go into all its songs, and the Songs tab shows the new artist. */
	@Test
	public void editArtistTagsFromArtistScreen() throws Exception {
		File storage = TestMusic.storage("tagartist");
		File music = new File(storage, "Music");
		File a1 = TestMusic.song(music, "a1.wav", 30, "One", "Ann", "First", "Rock", 1);
		File a2 = TestMusic.song(music, "a2.wav", 30, "Two", "Ann", "Second", "Rock", 1);
		File b1 = TestMusic.song(music, "b1.wav", 30, "Three", "Bob", "Third", "Jazz", 1);
		MainActivity activity = launch(storage);
		MainFragment main = tab(activity, "Artists");
		await(() -> row(main.getCurrentPageFragment().getView(), "Ann") != null);
		row(main.getCurrentPageFragment().getView(), "Ann").performClick();
		await(() -> activity.getCurrentFragment() instanceof ArtistFragment);
		ShadowLooper.idleMainLooper();
		MenuItem item = activity.toolbar.getMenu().findItem(ViewIds.menu_edit_tag);
		assertEquals("Edit tags", item.getTitle().toString());
		activity.toolbar.getMenu().performIdentifierAction(ViewIds.menu_edit_tag, 0);
		TagArtistFragment editor = editor(activity, TagArtistFragment.class);
		await(() -> editor.originalArtist != null);
		assertEquals("Rock", editor.genreEdit.getText().toString());
		editor.artistEdit.setText("Anna");
		editor.albumArtistEdit.setText("Various");
		editor.fab.performClick();
		await(() -> "Anna".equals(field(a2, FieldKey.ARTIST)));
		for (File f : new File[]{a1, a2}) {
			Tag tag = AudioFileIO.read(f).getTag();
			assertEquals("Anna", tag.getFirst(FieldKey.ARTIST));
			assertEquals("Various", tag.getFirst(FieldKey.ALBUM_ARTIST));
			assertEquals("Rock", tag.getFirst(FieldKey.GENRE));
		}
		assertEquals("Bob", field(b1, FieldKey.ARTIST));
		// the editor closes itself; the artist's screen and then the tab show the new name
		await(() -> activity.getCurrentFragment() instanceof ArtistFragment);
		await(() -> row(activity.getWindow().getDecorView(), "Anna") != null);
		activity.onBackPressed();
		await(() -> activity.getCurrentFragment() instanceof MainFragment);
		tab(activity, "Songs");
		await(() -> row(main.getCurrentPageFragment().getView(), "Anna") != null);
		tab(activity, "Artists");
		await(() -> row(main.getCurrentPageFragment().getView(), "Anna") != null);
	}

	/** Artwork in the editor: tapping the picture offers the gallery; the picked image goes into every song of the album as its cover. */
	@Test
	public void pickedImageBecomesTheAlbumCover() throws Exception {
		File storage = TestMusic.storage("tagart");
		File music = new File(storage, "Music");
		File a1 = TestMusic.song(music, "a1.wav", 30, "One", "Ann", "First", "Rock", 1);
		File a2 = TestMusic.song(music, "a2.wav", 30, "Two", "Ann", "First", "Rock", 2);
		File png = new File(storage, "cover.png");
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainActivity activity = launch(storage);
		tab(activity, "Albums");
		await(() -> songRow(activity, "First") != null);
		songRow(activity, "First").findViewById(ViewIds.button).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(ViewIds.menu_edit_tag, 0);
		TagAlbumFragment editor = editor(activity, TagAlbumFragment.class);
		await(() -> editor.originalAlbum != null);
		editor.imageView.performClick();
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(ViewIds.entry_list);
		int gallery = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (activity.getString(StringResources.choose_gallery).equals(list.getAdapter().getItem(i))) {
				gallery = i;
			}
		}
		list.performItemClick(null, gallery, gallery);
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		await(() -> editor.bitmap != null);
		assertTrue(editor.fab.isShown());
		editor.fab.performClick();
		await(() -> artwork(a2) != null);
		assertTrue(artwork(a1).getBinaryData().length > 0);
		assertEquals("First", field(a1, FieldKey.ALBUM));
	}

	static Artwork artwork(File file) {
		try {
			return AudioFileIO.read(file).getTag().getFirstArtwork();
		} catch (Exception e) {
			return null;
		}
	}
}
