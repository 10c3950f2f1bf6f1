package com.draravel.omnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.preference.PreferenceManager;

import com.draravel.omnia.fragment.TagSongFragment;
import com.draravel.omnia.fragment.TagSongFragmentTest;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.MediaScanUtils;
import unnamed.SdCardAccessDialog;
import unnamed.StorageUtils;
import unnamed.StringResources;
import unnamed.ViewIds;

/** Write access to a removable volume through the document tree the user grants (request 1014). */
@RunWith(RobolectricTestRunner.class)
public class SdCardAccessTest {
	static final String UUID = "1234-ABCD";
	static File sd;

	/** The phone's external storage documents provider over the SD card folder: child listing and delete. */
	public static final class Documents extends ContentProvider {
		static File file(String documentId) {
			return new File(sd, documentId.substring(documentId.indexOf(':') + 1));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String parent = DocumentsContract.getDocumentId(uri);
			MatrixCursor cursor = new MatrixCursor(new String[]{"document_id", "_display_name"});
			for (String name : file(parent).list()) {
				cursor.addRow(new Object[]{parent + (parent.endsWith(":") ? "" : "/") + name, name});
			}
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			File file = file(DocumentsContract.getDocumentId((Uri) extras.getParcelable("uri")));
			if (!"android:deleteDocument".equals(method) || !readOnly(file, false).delete()) {
				throw new IllegalStateException("not deleted");
			}
			return new Bundle();
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(readOnly(file(DocumentsContract.getDocumentId(uri)), false), ParcelFileDescriptor.parseMode(mode));
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@After
	public void forgetVolumes() {
		StorageUtils.initialized = false;
		readOnly(new File(sd, "Music/a.wav"), false);
	}

	/**
	 * The card's song as the app sees it on a phone: not writable in place. Runs here are root, so the
	 * file's immutable attribute (chattr), which root respects too, stands for that; the system's
	 * documents provider may write the card and clears it.
	 */
	static File readOnly(File file, boolean on) {
		try {
			new ProcessBuilder("chattr", on ? "+i" : "-i", file.getPath()).redirectErrorStream(true).start().waitFor();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return file;
	}

	/** The app on a phone with an SD card (a song in its Music folder, not writable in place) beside the shared storage. */
	static MainActivity launchWithSdCard() throws Exception {
		readOnly(new File("target/storage-sdcard/Music/a.wav").getAbsoluteFile(), false);
		sd = TestMusic.storage("sdcard");
		TestMusic.song(new File(sd, "Music"), "a.wav", 10, "Alpha", "Singer", "Record", "Rock", 1);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
				"public:179,1", sd, "SD card", UserHandle.of(0), "mounted").setIsPrimary(false).setIsRemovable(true).setFsUuid(UUID).build());
		StorageUtils.initialized = false;
		// The phone's scan finds the card through getExternalFilesDirs, which names one folder here.
		MediaScanUtils.scan(RuntimeEnvironment.getApplication(), null, new ArrayList(), Collections.singletonList(sd.getPath()), false);
		MainActivity activity = TagSongFragmentTest.launch(TestMusic.storage("sdprimary"));
		Robolectric.setupContentProvider(Documents.class, "com.android.externalstorage.documents");
		assertFalse(readOnly(new File(sd, "Music/a.wav"), true).canWrite());
		return activity;
	}

	static SdCardAccessDialog accessDialog() {
		TagSongFragmentTest.await(() -> ShadowDialog.getLatestDialog() instanceof SdCardAccessDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		return (SdCardAccessDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Editing the tags of a song on the SD card without a grant shows the access dialog; OK opens the
	 * system folder picker, the picked volume root is stored as volume:<uuid>, and the tag is written
	 * through that tree.
	 */
	@Test
	public void tagEditOnSdCardWritesThroughGrantedTree() throws Exception {
		MainActivity activity = launchWithSdCard();
		File file = new File(sd, "Music/a.wav");
		TagSongFragmentTest.songMenu(activity, "Alpha", ViewIds.menu_edit_tag);
		TagSongFragment editor = (TagSongFragment) activity.getCurrentFragment();
		editor.titleEdit.setText("Omega");
		editor.fab.performClick();
		SdCardAccessDialog dialog = accessDialog();
		assertEquals("SD card", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TagSongFragmentTest.idle();

		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
		assertEquals(1014, picker.requestCode);
		Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", UUID + ":");
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));

		TagSongFragmentTest.await(() -> {
			try {
				return "Omega".equals(AudioFileIO.read(file).getTag().getFirst(FieldKey.TITLE));
			} catch (Exception e) {
				return false;
			}
		});
		assertEquals(tree.toString(), PreferenceManager.getDefaultSharedPreferences(activity).getString("volume:" + UUID, null));
	}

	/** Deleting the song from its menu: declining the access dialog keeps the file; an old single grant (extSdUri) moves to its volume and is used unasked. */
	@Test
	public void declinedAccessAndLegacyGrant() throws Exception {
		MainActivity activity = launchWithSdCard();
		File file = new File(sd, "Music/a.wav");
		delete(activity);
		accessDialog().cancel();
		TagSongFragmentTest.await(() -> activity.getString(StringResources.delete_confirm_desc).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(file.exists());

		String tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", UUID + ":").toString();
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("extSdUri", tree).commit();
		delete(activity);
		TagSongFragmentTest.await(() -> !file.exists());
		assertEquals(tree, PreferenceManager.getDefaultSharedPreferences(activity).getString("volume:" + UUID, null));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("extSdUri"));
	}

	/** The Songs tab's menu of the song, Delete, and the confirmation. */
	static void delete(MainActivity activity) {
		TagSongFragmentTest.songMenu(activity, "Alpha", ViewIds.menu_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
