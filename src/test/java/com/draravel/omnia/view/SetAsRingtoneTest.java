/*
 * Drives the player page's "Set as" menu under Robolectric against an in-memory audio provider and
 * checks both steps of setting a ringtone. The nested Media provider finds rows only by an exact
 * _data match and stores every updated value as 1 or 0, so the test reads the flag straight from
 * the ContentValues it seeded. setCanWrite flips the write-settings app-op for this app through
 * the AppOpsManager shadow. The test seeds one row and registers the provider before launching the
 * activity. It then denies the permission, picks "Ringtone" and confirms, and finally grants the
 * permission and delivers the settings screen's result.
 */
package com.draravel.omnia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.TestMusic;
import com.draravel.omnia.fragment.TagSongFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ViewIds;

/** The player page's "Set as" marks the song's MediaStore row and sets the phone's default ringtone. */
@RunWith(RobolectricTestRunner.class)
public class SetAsRingtoneTest {

	/** The phone's media provider for audio rows: _id, _data, title and the three flags, one row per file. */
	public static final class Media extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself from the class, so the
		 * test can only reach its data through statics. It outlives a single test, which is why
		 * the test clears it first.
		 */
		static final List<ContentValues> rows = new ArrayList<>();

		/**
		 * Understands only the selection "_data=?" with args[0] equal to a row's stored path. Any
		 * other selection, null included, finds nothing, so query then gives an empty cursor and
		 * update returns 0.
		 */
		static ContentValues row(String selection, String[] args) {
			for (ContentValues row : rows) {
				if ("_data=?".equals(selection) && row.getAsString("_data").equals(args[0])) {
					return row;
				}
			}
			return null;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Any other URI gets null rather than an empty cursor.
			if (!uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
				return null;
			}
			// Each value is copied by the caller's column names, so a column the row lacks comes
			// back null. For example, a projection of {"_id"} against the seeded row yields one
			// row holding 5.
			MatrixCursor cursor = new MatrixCursor(projection);
			ContentValues row = row(selection, args);
			if (row != null) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			ContentValues row = row(selection, args);
			if (row == null) {
				return 0;
			}
			// Each value is read as a Boolean: true stores 1, and false or an unconvertible value
			// stores 0. So an update of is_ringtone=true leaves the 1 that the first half of the
			// test checks.
			for (String key : values.keySet()) {
				Boolean flag = values.getAsBoolean(key);
				row.put(key, flag != null && flag ? 1 : 0);
			}
			// A match always changes exactly one row, since row() returns the first match only.
			return 1;
		}

		@Override public String getType(Uri uri) { return uri.getPath().startsWith("/external/audio/media/") ? "audio/x-wav" : null; }
		@Override public boolean onCreate() { return true; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
	}

	static void setCanWrite(Context context, boolean allowed) {
		// MODE_ERRORED rather than MODE_DEFAULT, so the denial holds whatever the default for this
		// op would be.
		shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
				Process.myUid(), context.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
	}

	/**
	 * Without the write-settings permission the app asks for it (request 1012) and keeps the choice;
	 * back from the settings screen with it granted, the song's row is marked a ringtone and becomes the default ringtone.
	 */
	@Test
	public void setAsRingtoneAfterGrantingWriteSettings() throws Exception {
		File storage = TestMusic.storage("ringtone2");
		File file = TestMusic.song(new File(storage, "Music"), "a.wav", 10, "Alpha", "Singer", "Record", "Rock", 1);
		// The static rows survive from earlier tests in the same process.
		Media.rows.clear();
		ContentValues row = new ContentValues();
		row.put("_id", 5L);
		row.put("_data", file.getPath());
		// All three flags start at 0, so a later 1 shows that the app's update reached this row.
		for (String flag : new String[]{"is_alarm", "is_notification", "is_ringtone"}) {
			row.put(flag, 0);
		}
		Media.rows.add(row);
		// Must come before the launch so the activity's resolver finds this provider under the
		// MediaStore authority.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

		MainActivity activity = TagSongFragmentTest.launch(storage);
		// Denied after launch but before the menu action, so the "Set as" path meets a missing
		// permission.
		setCanWrite(activity, false);
		PlayerPage page = PlayerPageEditTest.play(activity, "Alpha");
		page.toolbar.getMenu().performIdentifierAction(ViewIds.menu_set_as, 0);
		TagSongFragmentTest.idle();
		androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
		List<android.view.View> views = new ArrayList<>();
		TagSongFragmentTest.views(dialog.getWindow().getDecorView(), views);
		for (android.view.View v : views) { // "Ringtone"
			if (v instanceof ListView) {
				shadowOf((ListView) v).performItemClick(2);
			}
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TagSongFragmentTest.idle();

		// Before the grant, the row is already flagged as a ringtone, but Settings.System holds no
		// ringtone yet.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
		assertEquals(1012, request.requestCode);
		assertEquals(Integer.valueOf(1), row.getAsInteger("is_ringtone"));
		assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));

		// The user allows it on the settings screen and comes back.
		setCanWrite(activity, true);
		// The result code is RESULT_CANCELED, so success here shows the app rechecks the
		// permission itself instead of trusting the result code.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		TagSongFragmentTest.idle();
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
		assertNull(page.pendingRingtone);
		// The ringtone URI is the audio media URI with the row's _id 5 appended.
		assertEquals("content://media/external/audio/media/5",
				Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}
}
