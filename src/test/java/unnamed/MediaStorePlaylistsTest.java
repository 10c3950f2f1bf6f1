/*
 * Checks the one-time import of the phone's MediaStore playlists into the app's own playlist
 * table. The nested Media provider serves the playlists URI from one static map and each
 * playlist's members URI from another, keyed by the id in the path. scan waits for the activity's
 * scan task and drains the main looper. stored reads the playlist table back and turns its song
 * ids into titles. The test seeds two playlists, launches and scans, then adds a third and
 * launches again to show nothing more is imported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.MainActivityTestAccess;
import com.draravel.omnia.TestMusic;
import com.draravel.omnia.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The one-time import of the phone's MediaStore playlists after the first scan (pref playlistInit). */
@RunWith(RobolectricTestRunner.class)
public class MediaStorePlaylistsTest {

	/** The phone's media provider, holding only playlists: name and file per id, member paths in play order. */
	public static final class Media extends ContentProvider {
		/**
		 * Static for the same reason as any provider registered by class: the test cannot reach
		 * the instance. Both maps keep insertion order, so cursors list playlists in the order
		 * they were put.
		 */
		static final Map<Long, String[]> playlists = new LinkedHashMap<>();
		static final Map<Long, List<String>> members = new LinkedHashMap<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.equals(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI)) {
				for (Map.Entry<Long, String[]> p : playlists.entrySet()) {
					// Each row is always id, name, file in that order, whatever the projection
					// names. MatrixCursor.addRow throws if the projection does not have exactly
					// three columns.
					cursor.addRow(new Object[]{p.getKey(), p.getValue()[0], p.getValue()[1]});
				}
			} else if (uri.getPath().startsWith("/external/audio/playlists/") && uri.getPath().endsWith("/members")) {
				// For a path such as /external/audio/playlists/7/members the segments are
				// external, audio, playlists, 7, members, so index 3 is the playlist id.
				for (String path : members.get(Long.parseLong(uri.getPathSegments().get(3)))) {
					// One column per row, the member's file path, in list order.
					cursor.addRow(new Object[]{path});
				}
			} else {
				return null;
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	static MainActivity scan(MainActivity activity) throws Exception {
		// get throws TimeoutException after 30 seconds. Idling the main looper afterwards runs
		// whatever the scan posted back to the UI thread.
		activity.scanTask.get(30, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Each stored playlist as "name: titles". */
	static List<String> stored(MainActivity activity) {
		Map<String, String> titles = new LinkedHashMap<>();
		// Maps song id (as text) to title, so the stored ids can be shown as titles.
		for (Object s : MusicLibrary.INSTANCE.getSongs(activity, false)) {
			titles.put(Long.toString(((Song) s).id), ((Song) s).title);
		}
		List<String> rows = new ArrayList<>();
		AppDatabaseHelper db = new AppDatabaseHelper(activity);
		// Ordered by _id, which gives the order the playlists were stored.
		try (Cursor c = db.getReadableDatabase().query("playlist", new String[]{"name", "data"}, null, null, null, null, "_id")) {
			while (c.moveToNext()) {
				List<String> songs = new ArrayList<>();
				// data holds the member song ids joined by commas. An id with no library song
				// shows as null.
				for (String id : TextUtils.split(c.getString(1), ",")) {
					songs.add(titles.get(id));
				}
				rows.add(c.getString(0) + ": " + songs);
			}
		}
		db.close();
		return rows;
	}

	/**
	 * The first scan imports the MediaStore playlists with their songs found in the library, in play
	 * order, skipping a missing file and a playlist without members; later scans import nothing again.
	 */
	@Test
	public void firstScanImportsMediaStorePlaylistsOnce() throws Exception {
		File storage = TestMusic.storage("mediastore");
		File music = new File(storage, "Music");
		TestMusic.song(music, "one.wav", 8, "Beta", "Art", "Alb", "Rock", 1);
		TestMusic.song(music, "two.wav", 9, "Alpha", "Art", "Alb", "Rock", 2);
		Media.playlists.clear();
		Media.playlists.put(7L, new String[]{"Road", new File(music, "Road.m3u").getPath()});
		// two.wav is titled Alpha and one.wav Beta, and gone.wav has no file, so play order gives
		// "Road: [Alpha, Beta]".
		Media.members.put(7L, List.of(new File(music, "two.wav").getPath(), new File(music, "gone.wav").getPath(),
				new File(music, "one.wav").getPath()));
		Media.playlists.put(8L, new String[]{"Empty", new File(music, "Empty.m3u").getPath()});
		// A playlist with no members; the expected result shows it is not stored.
		Media.members.put(8L, List.of());
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

		MainActivity activity = scan(MainActivityTestAccess.launch());
		assertEquals(List.of("Road: [Alpha, Beta]"), stored(activity));

		// Added only after the first import, so the second launch must leave the table unchanged.
		Media.playlists.put(9L, new String[]{"Later", new File(music, "Later.m3u").getPath()});
		Media.members.put(9L, List.of(new File(music, "one.wav").getPath()));
		activity = scan(MainActivityTestAccess.launch());
		assertEquals(List.of("Road: [Alpha, Beta]"), stored(activity));
	}
}
