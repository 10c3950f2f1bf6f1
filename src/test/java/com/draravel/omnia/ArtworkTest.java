/*
 * Builds songs whose tags carry a front cover, using jaudiotagger, and checks that the cover shows
 * in the album grid and as the drawer header background. It then checks that the media server
 * answers HTTP range requests the way a Cast device sends them. The other artwork tests reuse
 * songWithCover. get writes a raw HTTP/1.1 request over a socket and reads until end of stream, so
 * it depends on the server closing the connection after each answer. The server test starts the
 * server by hand: it binds a port, runs the accept thread as a daemon and stops the server in
 * finally.
 */
package com.draravel.omnia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.fragment.MainAlbumFragment;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.ArtworkFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import unnamed.AlbumViewHolder;
import unnamed.MediaHttpServer;
import unnamed.MusicLibrary;
import unnamed.WorkerThread;

/** Artwork from the song tags, and the Cast media server. */
@RunWith(RobolectricTestRunner.class)
public class ArtworkTest {

	/** A song whose tag holds a front cover of size x size pixels. */
	static File songWithCover(File folder, String name, String album, int size) throws Exception {
		File file = TestMusic.song(folder, name, 8, "Covered", "Painter", album, "Rock", 1);
		// A new BufferedImage is zero-filled (black); only its size matters to these tests.
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// createArtworkFromFile reads from a file, so the PNG is written next to the song and
		// deleted once commit has stored it in the tag.
		File cover = new File(folder, name + ".png");
		Files.write(cover.toPath(), png.toByteArray());
		AudioFile audio = AudioFileIO.read(file);
		Tag tag = audio.getTag();
		tag.setField(ArtworkFactory.createArtworkFromFile(cover));
		audio.commit();
		cover.delete();
		return file;
	}

	@Test
	public void embeddedCoverShowsInAlbumGrid() throws Exception {
		File storage = TestMusic.storage("art-grid");
		songWithCover(new File(storage, "Music"), "covered.wav", "Pictures", 600);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("tabs", "0:y;4:y;1:y;2:y;3:y;5:y").putBoolean("downloadArtwork", false).commit();
		MainActivity activity = MainActivityTest.launch();
		// Waits for the scan so the album exists before polling starts.
		activity.scanTask.get(60, java.util.concurrent.TimeUnit.SECONDS);
		MainAlbumFragment albums = MainActivityTest.mainFragment(activity).albumFragment;
		Bitmap shown = null;
		// Each round idles the main looper for 50 ms, waits for any pending album load, then looks
		// for a shown picture, up to 200 rounds.
		for (int i = 0; i < 200 && shown == null; i++) {
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			// loadTask is null until the fragment starts a load.
			if (albums.loadTask != null) {
				albums.loadTask.get(30, java.util.concurrent.TimeUnit.SECONDS);
			}
			shown = OnlineArtworkTest.shownPicture(albums);
			Thread.sleep(20);
		}
		assertNotNull("the album's cover is shown", shown);
	}

	/** A playing song's embedded cover and artist show in the drawer header. */
	@Test
	public void playingSongsCoverShowsInDrawerHeader() throws Exception {
		File storage = TestMusic.storage("art-drawer");
		songWithCover(new File(storage, "Music"), "covered.wav", "Pictures", 600);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("downloadArtwork", false).commit();
		ScrobblingTest.createService();
		MainActivity activity = LibraryScanTest.launchSongsTab();
		MainActivityTest.mainFragment(activity).songFragment.recyclerView.getChildAt(0).performClick();
		Bitmap shown = null;
		for (int i = 0; i < 200 && shown == null; i++) {
			ScrobblingTest.wait(50);
			Drawable d = activity.backgroundView.getDrawable();
			// The 600 px cover, scaled down to the screen's shorter side.
			int side = activity.artworkLoader.screenSize;
			if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == side
					&& ((BitmapDrawable) d).getBitmap().getHeight() == side) {
				shown = ((BitmapDrawable) d).getBitmap();
			}
		}
		assertNotNull("the cover is the drawer's background", shown);
		// The header also shows the artist and album read from the playing song's tag.
		assertEquals("Painter", activity.artistNameView.getText().toString());
		assertEquals("Pictures", activity.albumNameView.getText().toString());
	}

	/** One request to the media server as a Cast device makes it; the whole answer. */
	static byte[] get(int port, String path, String range) throws Exception {
		// The 20 s read timeout makes a stalled server fail the test instead of hanging it.
		try (Socket socket = new Socket("127.0.0.1", port)) {
			socket.setSoTimeout(20000);
			OutputStream out = socket.getOutputStream();
			// ISO-8859-1 maps each char to exactly one byte, so the header text and the binary
			// body line up by index when parsed later.
			out.write(("GET " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\nRange: " + range + "\r\n\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// The loop ends when read returns -1 at end of stream, so the answer is complete only
			// after the server closes.
			for (int n; (n = in.read(buf)) > 0; ) {
				all.write(buf, 0, n);
			}
			return all.toByteArray();
		}
	}

	@Test
	public void mediaServerAnswersRangeRequestWithTheFileBytes() throws Exception {
		File storage = TestMusic.storage("art-server");
		File file = TestMusic.song(new File(storage, "Music"), "served.wav", 8, "Served", "Caster", "Net", "Pop", 1);
		MainActivity activity = LibraryScanTest.launchSongsTab();
		List<Song> songs = MusicLibrary.INSTANCE.getSongs(activity, false);
		Song song = songs.get(0);
		MusicService service = Robolectric.buildService(MusicService.class).create().get();
		// The server as CastPlayback.start runs it: the first free port from 8089 up, the accept thread serving media.
		MediaHttpServer server = new MediaHttpServer(service);
		// A failed bind means the port is taken, so the next port is tried until one binds.
		while (true) {
			try {
				server.serverSocket = new ServerSocket(server.port);
				break;
			} catch (java.io.IOException e) {
				server.port++;
			}
		}
		// As a daemon, an accept thread left running cannot keep the test JVM alive.
		server.acceptThread = new WorkerThread(1, server);
		server.acceptThread.setDaemon(true);
		server.acceptThread.start();
		try {
			// The range 100-1099 is inclusive, 1000 bytes, which is why expected copies indexes
			// 100 up to 1100.
			byte[] all = get(server.port, "/music/" + song.id, "bytes=100-1099");
			String text = new String(all, StandardCharsets.ISO_8859_1);
			// The head ends at the first blank line, and the body starts 4 bytes after it.
			int split = text.indexOf("\r\n\r\n");
			String head = text.substring(0, split);
			// The status line is HTTP/1.0 even though the request was HTTP/1.1.
			assertTrue(head, head.startsWith("HTTP/1.0 206 Partial Content"));
			assertTrue(head, head.contains("Content-Range: bytes 100-1099/" + file.length()));
			byte[] body = java.util.Arrays.copyOfRange(all, split + 4, all.length);
			byte[] expected = java.util.Arrays.copyOfRange(Files.readAllBytes(file.toPath()), 100, 1100);
			assertArrayEquals(expected, body);
			// A range whose end lies past the file ends at the file's last byte.
			String longer = new String(get(server.port, "/music/" + song.id, "bytes=100-" + (file.length() + 1000)), StandardCharsets.ISO_8859_1);
			assertTrue(longer, longer.contains("Content-Range: bytes 100-" + (file.length() - 1) + "/" + file.length()));
			// A range past the end is refused with the file's size; an unknown song is not found.
			String past = new String(get(server.port, "/music/" + song.id, "bytes=" + file.length() + "-"), StandardCharsets.ISO_8859_1);
			assertTrue(past, past.startsWith("HTTP/1.0 416 ") && past.contains("Content-Range: bytes */" + file.length()));
			// The library holds a single song, so this id is expected to match none.
			String unknown = new String(get(server.port, "/music/999999", "bytes=0-9"), StandardCharsets.ISO_8859_1);
			assertTrue(unknown, unknown.startsWith("HTTP/1.0 404 "));
		} finally {
			server.stop();
		}
		// Checked after the server has stopped; the scan found only the one file.
		assertEquals(1, songs.size());
	}
}
