package com.draravel.omnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.preference.PreferenceManager;

import com.draravel.omnia.fragment.TagSongFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import unnamed.FileUtils;
import unnamed.SdCardAccessDialog;
import unnamed.StorageUtils;

/** J33: write access to a removable volume through the document tree the user grants (request 1014). */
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
			if (!"android:deleteDocument".equals(method)
					|| !file(DocumentsContract.getDocumentId((Uri) extras.getParcelable("uri"))).delete()) {
				throw new IllegalStateException("not deleted");
			}
			return new Bundle();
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
	}

	/** The app on a phone with an SD card (a song in its Music folder) beside the shared storage. */
	static MainActivity launchWithSdCard() throws Exception {
		sd = TestMusic.storage("sdcard");
		TestMusic.song(new File(sd, "Music"), "a.wav", 5, "Alpha", "Singer", "Record", "Rock", 1);
		MainActivity activity = TagSongFragmentTest.launch(TestMusic.storage("sdprimary"));
		shadowOf(activity.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
				"public:179,1", sd, "SD card", UserHandle.of(0), "mounted").setIsPrimary(false).setIsRemovable(true).setFsUuid(UUID).build());
		StorageUtils.initialized = false;
		Robolectric.setupContentProvider(Documents.class, "com.android.externalstorage.documents");
		return activity;
	}

	/** Deletes the file through the volume's tree on a worker thread, as the app's writers do, waiting for the grant. */
	static FutureTask<Boolean> delete(MainActivity activity, File file) {
		FutureTask<Boolean> write = new FutureTask<>(() -> FileUtils.copyFileForContext(activity, file.getPath(), true));
		Thread worker = new Thread(write);
		worker.setDaemon(true);
		worker.start();
		return write;
	}

	static SdCardAccessDialog accessDialog() {
		TagSongFragmentTest.await(() -> ShadowDialog.getLatestDialog() instanceof SdCardAccessDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		return (SdCardAccessDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Deleting a file on the SD card without a grant shows the access dialog; OK opens the system
	 * folder picker, the picked volume root is stored as volume:<uuid>, and the file goes through that tree.
	 */
	@Test
	public void sdCardWriteThroughGrantedTree() throws Exception {
		MainActivity activity = launchWithSdCard();
		File file = new File(sd, "Music/a.wav");
		FutureTask<Boolean> write = delete(activity, file);
		SdCardAccessDialog dialog = accessDialog();
		assertEquals("SD card", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TagSongFragmentTest.idle();

		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
		assertEquals(1014, picker.requestCode);
		Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", UUID + ":");
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));

		assertTrue(write.get(20, TimeUnit.SECONDS));
		assertFalse(file.exists());
		assertEquals(tree.toString(), PreferenceManager.getDefaultSharedPreferences(activity).getString("volume:" + UUID, null));
	}

	/** Declining the access dialog gives up and keeps the file; an old single grant (extSdUri) moves to its volume and is used unasked. */
	@Test
	public void declinedAccessAndLegacyGrant() throws Exception {
		MainActivity activity = launchWithSdCard();
		File file = new File(sd, "Music/a.wav");
		FutureTask<Boolean> write = delete(activity, file);
		accessDialog().cancel();
		TagSongFragmentTest.idle();
		assertFalse(write.get(20, TimeUnit.SECONDS));
		assertTrue(file.exists());

		String tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", UUID + ":").toString();
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("extSdUri", tree).commit();
		assertTrue(delete(activity, file).get(20, TimeUnit.SECONDS));
		assertFalse(file.exists());
		assertEquals(tree, PreferenceManager.getDefaultSharedPreferences(activity).getString("volume:" + UUID, null));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("extSdUri"));
	}
}
