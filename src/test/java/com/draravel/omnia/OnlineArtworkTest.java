/*
 * Tests that an album with no cover gets a picture over HTTPS from a local OnlineServices server.
 * The picture must show in the album grid and on the player page, and its URL must be stored in
 * album_image. With downloadWiFi on and no Wi-Fi, nothing is fetched. The static block runs
 * StandInHosts.install before any test, and startServices first checks that name lookup then gives
 * SERVICES_IP. Server and client TLS come from one generated key store, so the app's HTTPS
 * connections accept the server's certificate. Tests set Wi-Fi state and preferences, launch, then
 * poll the main looper while background work runs.
 */
package com.draravel.omnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.fragment.MainAlbumFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import standin.OnlineServices;
import unnamed.AlbumViewHolder;

/** Artwork downloads from the online services (their stand-in here), and the Wi-Fi-only rule. */
@RunWith(RobolectricTestRunner.class)
public class OnlineArtworkTest {
	/**
	 * The address the server binds on port 443, which name lookups for the services' hosts must
	 * also return.
	 */
	static final String SERVICES_IP = StandInHosts.SERVICES_IP;

	static {
		// Runs once when the class loads, so the lookup rule is in place before startServices
		// asserts on it.
		StandInHosts.install();
	}

	/**
	 * Each test starts its own server on the same address and port, so the previous one is stopped
	 * in stopServices after every test.
	 */
	OnlineServices services;

	/** Starts the stand-in with a certificate for the services' names, trusted by this test's TLS. */
	static OnlineServices startServices() throws Exception {
		assertEquals("name lookup goes to the stand-in", SERVICES_IP,
				InetAddress.getByName("api.spotify.com").getHostAddress());
		// Kept under target and made only when missing, so keytool runs once and later runs reuse
		// the file. Deleting it makes the next run regenerate the key pair with the current host
		// list.
		File store = new File("target/standin-tls.p12").getAbsoluteFile();
		if (!store.exists()) {
			// The length check skips the comma before the first entry, since "SAN=" is four
			// characters long. For hosts a and b the result is "SAN=dns:a,dns:b".
			StringBuilder san = new StringBuilder("SAN=");
			for (String host : OnlineServices.HOSTS) {
				san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
			}
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname",
					"CN=standin", "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", store.getPath(),
					"-storepass", "standin", "-keypass", "standin").inheritIO().start();
			// A nonzero keytool exit fails here rather than later, as a missing or unreadable key
			// store.
			assertEquals(0, keytool.waitFor());
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store)) {
			keys.load(in, "standin".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "standin".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Trust comes from the same key store the server signs with, so the client accepts that
		// one certificate.
		tmf.init(keys);
		SSLContext serverTls = SSLContext.getInstance("TLS");
		// The server side gets only key managers and the client side only trust managers.
		serverTls.init(kmf.getKeyManagers(), null, null);
		SSLContext clientTls = SSLContext.getInstance("TLS");
		clientTls.init(null, tmf.getTrustManagers(), null);
		// Replaces the JVM-wide default, so every HttpsURLConnection opened after this uses the
		// client context.
		HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());
		// A new TYPE_INT_RGB image has all-zero, black pixels. The 300 x 300 size is what
		// playerPageShowsTheAlbumsDownloadedPicture checks for.
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return new OnlineServices(new InetSocketAddress(SERVICES_IP, 443), serverTls, png.toByteArray());
	}

	@After
	public void stopServices() {
		if (services != null) {
			services.stop();
		}
	}

	static void setWifi(boolean connected) {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Arguments are detailed state, network type, subtype, isAvailable and isConnected, so
		// connected and disconnected differ only in state and the last flag.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/** The album grid's first picture once it replaced the placeholder, or null. */
	static Bitmap shownPicture(MainAlbumFragment albums) {
		RecyclerView list = albums.recyclerView;
		// The grid may not be created or filled yet, and null then tells a polling caller to keep
		// waiting.
		if (list == null || list.getChildCount() == 0) {
			return null;
		}
		Drawable d = ((AlbumViewHolder) list.getChildViewHolder(list.getChildAt(0))).artwork.getDrawable();
		// A loaded picture fades in over the placeholder: the last layer.
		if (d instanceof TransitionDrawable) {
			// The last layer is at index layers minus one, and holds the loaded picture.
			d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
			return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
		}
		// Any drawable that has not faded in counts as no picture yet.
		return null;
	}

	static String storedAlbumImage(MainActivity activity, String album, String artist) {
		try (Cursor c = activity.getDatabaseHelper().getReadableDatabase().query("album_image", new String[]{"data"},
				"album=? AND artist=?", new String[]{album, artist}, null, null, null)) {
			// Only the first matching row is read, and null means no row was stored.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	static MainActivity launchAlbums(boolean wifi, boolean wifiOnly) throws Exception {
		setWifi(wifi);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("tabs", "0:y;4:y;1:y;2:y;3:y;5:y").putBoolean("downloadWiFi", wifiOnly).commit();
		MainActivity activity = MainActivityTest.launch();
		// Waits only for the scan, since the artwork load goes on afterwards and the tests poll
		// for it.
		activity.scanTask.get(60, TimeUnit.SECONDS);
		return activity;
	}

	@Test
	public void albumWithoutCoverGetsDownloadedPictureKeptInAlbumImage() throws Exception {
		services = startServices();
		File storage = TestMusic.storage("art-online");
		TestMusic.song(new File(storage, "Music"), "far.wav", 8, "Away", "Nomad", "Faraway", "Folk", 1);
		MainActivity activity = launchAlbums(true, true);
		MainAlbumFragment albums = MainActivityTest.mainFragment(activity).albumFragment;
		Bitmap shown = null;
		// Up to 300 rounds of 50 ms looper time plus 20 ms real sleep, about 21 seconds. The sleep
		// gives the download threads real time to run between looper turns.
		for (int i = 0; i < 300 && shown == null; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			shown = shownPicture(albums);
			Thread.sleep(20);
		}
		assertNotNull("the downloaded picture is shown; requests: " + services.requests, shown);
		// The URL the server links for this album-and-artist query is what must land in
		// album_image.
		String url = OnlineServices.pictureUrl("album:\"Faraway\"+artist:Nomad");
		assertEquals(url, storedAlbumImage(activity, "Faraway", "Nomad"));
		assertTrue(services.requestsWith("GET i.scdn.co/image/").size() > 0);
		// Exactly one token request must come before the image fetches.
		assertEquals(1, services.requestsWith("POST accounts.spotify.com/api/token").size());
	}

	/** A playing song without a cover of its own shows its album's downloaded picture on the player page. */
	@Test
	public void playerPageShowsTheAlbumsDownloadedPicture() throws Exception {
		services = startServices();
		File storage = TestMusic.storage("art-online-player");
		TestMusic.song(new File(storage, "Music"), "far.wav", 8, "Away", "Nomad", "Faraway", "Folk", 1);
		setWifi(true);
		// The music service is bound before launch, so the click on the song row can start
		// playback.
		ScrobblingTest.createService();
		MainActivity activity = LibraryScanTest.launchSongsTab();
		MainActivityTest.mainFragment(activity).songFragment.recyclerView.getChildAt(0).performClick();
		Bitmap shown = ArtistArtworkTest.playerPagePicture(activity);
		assertNotNull("the album's picture shows on the player page; requests: " + services.requests, shown);
		// The stand-in's 300 px picture, the song having none of its own.
		assertEquals(300, shown.getWidth());
	}

	@Test
	public void wifiOnlyRuleBlocksDownloadsWithoutWifi() throws Exception {
		services = startServices();
		File storage = TestMusic.storage("art-nowifi");
		TestMusic.song(new File(storage, "Music"), "far.wav", 8, "Away", "Nomad", "Faraway", "Folk", 1);
		MainActivity activity = launchAlbums(false, true);
		MainAlbumFragment albums = MainActivityTest.mainFragment(activity).albumFragment;
		// A fixed window of about 2.8 seconds with no exit, long enough for a download to have
		// started if the rule let it.
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		// Rows in the grid show the album was listed and had its chance to load, so the empty
		// request list comes from the Wi-Fi rule.
		assertTrue(albums.recyclerView.getChildCount() > 0);
		assertEquals("nothing fetched", 0, services.requests.size());
		assertEquals(null, storedAlbumImage(activity, "Faraway", "Nomad"));
	}
}
