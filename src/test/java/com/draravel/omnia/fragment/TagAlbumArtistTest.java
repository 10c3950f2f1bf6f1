package com.draravel.omnia.fragment;

import static com.draravel.omnia.fragment.TagSongFragmentTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.TestMusic;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

/** Tag editing for albums and artists: the editors opened from the library's menus write the fields they change into every song. */
@RunWith(RobolectricTestRunner.class)
public class TagAlbumArtistTest {

	/** Runs the main looper, its clock too (the editors fill their fields after a delay), until the condition holds; bounded. */
	public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The row (child of a list) under root showing the text, or null. */
	public static View row(View root, String text) {
		List<View> all = new ArrayList<>();
		TagSongFragmentTest.views(root, all);
		for (View v : all) {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				while (v.getParent() instanceof View && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
					v = (View) v.getParent();
				}
				return v;
			}
		}
		return null;
	}

	/** Shows the main screen's tab of that title and gives its page. */
	public static View tab(MainActivity activity, String title) {
		MainFragment main = (MainFragment) activity.getCurrentFragment();
		for (int i = 0; i < main.pager.getAdapter().getCount(); i++) {
			if (title.contentEquals(main.pager.getAdapter().getPageTitle(i))) {
				main.pager.setCurrentItem(i, false);
			}
		}
		ShadowLooper.idleMainLooper();
		return main.getCurrentPageFragment().getView();
	}

	/**
	 * The Albums tab's row menu "Edit tags": a picked image, a new album name and year go into both
	 * songs (other fields kept), and the tab lists the new name.
	 */
	@Test
	public void editAlbumTagsAndCoverFromAlbumsTab() throws Exception {
		File storage = TestMusic.storage("tagalbum");
		File music = new File(storage, "Music");
		File[] songs = {TestMusic.song(music, "a1.wav", 30, "One", "Ann", "First", "Rock", 1),
				TestMusic.song(music, "a2.wav", 30, "Two", "Ann", "First", "Rock", 2)};
		TestMusic.song(music, "b1.wav", 30, "Three", "Bob", "Second", "Jazz", 1);
		File png = new File(storage, "cover.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainActivity activity = launch(storage);
		await(() -> row(tab(activity, "Albums"), "First") != null);
		row(tab(activity, "Albums"), "First").findViewById(ViewIds.button).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(ViewIds.menu_edit_tag, 0);
		await(() -> activity.getCurrentFragment() instanceof TagAlbumFragment);
		TagAlbumFragment editor = (TagAlbumFragment) activity.getCurrentFragment();
		await(() -> editor.originalAlbum != null);
		assertEquals("Rock", editor.genreEdit.getText().toString());

		// the picture's options: "Choose from gallery", then the picker's answer
		editor.imageView.performClick();
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(ViewIds.entry_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (activity.getString(StringResources.choose_gallery).equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
			}
		}
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		await(() -> editor.bitmap != null);

		editor.albumEdit.setText("Primo");
		editor.yearEdit.setText("2001");
		editor.fab.performClick();
		await(() -> activity.getCurrentFragment() instanceof MainFragment);
		for (File f : songs) {
			Tag tag = AudioFileIO.read(f).getTag();
			assertEquals("Primo", tag.getFirst(FieldKey.ALBUM));
			assertEquals("2001", tag.getFirst(FieldKey.YEAR));
			assertEquals("Rock", tag.getFirst(FieldKey.GENRE));
			assertEquals("Ann", tag.getFirst(FieldKey.ARTIST));
			assertTrue(tag.getFirstArtwork().getBinaryData().length > 0);
		}
		await(() -> row(tab(activity, "Albums"), "Primo") != null);
	}

	/** An artist's screen, overflow menu "Edit tags": a new artist name and album artist go into its songs only, and the lists show the new name. */
	@Test
	public void editArtistTagsFromArtistScreen() throws Exception {
		File music = new File(TestMusic.storage("tagartist"), "Music");
		File[] songs = {TestMusic.song(music, "a1.wav", 30, "One", "Ann", "First", "Rock", 1),
				TestMusic.song(music, "a2.wav", 30, "Two", "Ann", "Second", "Rock", 1)};
		File b1 = TestMusic.song(music, "b1.wav", 30, "Three", "Bob", "Third", "Jazz", 1);
		MainActivity activity = launch(music.getParentFile());
		await(() -> row(tab(activity, "Artists"), "Ann") != null);
		row(tab(activity, "Artists"), "Ann").performClick();
		await(() -> activity.getCurrentFragment() instanceof ArtistFragment);
		ShadowLooper.idleMainLooper();
		assertEquals("Edit tags", activity.toolbar.getMenu().findItem(ViewIds.menu_edit_tag).getTitle().toString());
		activity.toolbar.getMenu().performIdentifierAction(ViewIds.menu_edit_tag, 0);
		await(() -> activity.getCurrentFragment() instanceof TagArtistFragment);
		TagArtistFragment editor = (TagArtistFragment) activity.getCurrentFragment();
		await(() -> editor.originalArtist != null);
		assertEquals("Rock", editor.genreEdit.getText().toString());
		// a blank name offers no save
		editor.artistEdit.setText("  ");
		ShadowLooper.idleMainLooper();
		assertTrue(!editor.fab.isShown());
		editor.artistEdit.setText("Anna");
		editor.albumArtistEdit.setText("Various");
		editor.fab.performClick();
		// the editor closes itself when done; the artist's screen shows the new name
		await(() -> activity.getCurrentFragment() instanceof ArtistFragment);
		await(() -> row(activity.getWindow().getDecorView(), "Anna") != null);
		for (File f : songs) {
			Tag tag = AudioFileIO.read(f).getTag();
			assertEquals("Anna", tag.getFirst(FieldKey.ARTIST));
			assertEquals("Various", tag.getFirst(FieldKey.ALBUM_ARTIST));
			assertEquals("Rock", tag.getFirst(FieldKey.GENRE));
		}
		assertEquals("Bob", AudioFileIO.read(b1).getTag().getFirst(FieldKey.ARTIST));
		activity.onBackPressed();
		await(() -> activity.getCurrentFragment() instanceof MainFragment);
		// the Artists tab it was opened from shows the new name at once
		View artists = ((MainFragment) activity.getCurrentFragment()).getCurrentPageFragment().getView();
		await(() -> row(artists, "Anna") != null && row(artists, "Ann") == null);
		await(() -> row(tab(activity, "Songs"), "Anna") != null);
	}
}
