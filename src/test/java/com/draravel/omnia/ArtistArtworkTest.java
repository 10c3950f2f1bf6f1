/*
 * Runs the app under Robolectric to check that the playing song's embedded cover reaches the
 * player page, the notification and a placed widget, and that the artwork download dialog stores
 * its choices. The playback tests build on playSongWithCover, which writes a one-song library with
 * a tagged cover, turns downloads off, creates the service, opens the Songs tab and clicks the
 * first row. Each test then polls every 50 ms, at most 600 times (about 30 s), for a bitmap in
 * RGB_565, which it takes as the loaded picture rather than a placeholder. picture unwraps a
 * TransitionDrawable to its newest layer before reading the bitmap.
 */
package com.draravel.omnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.preference.PreferenceManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.drawable.Icon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

import standin.OnlineServices;

/** The playing song's artwork in the player page, notification and widget; the download dialog. */
@RunWith(RobolectricTestRunner.class)
public class ArtistArtworkTest {
	static {
		// Runs once when the class loads, before any test in it.
		StandInHosts.install();
	}

	/**
	 * Stopped after each test, but only when a test has set it.
	 */
	OnlineServices services;

	@After
	public void stopServices() {
		if (services != null) {
			services.stop();
		}
	}

	/**
	 * A TransitionDrawable that cross-fades to a new image holds that image as its last layer, so
	 * only that layer is checked.
	 */
	static Bitmap picture(Drawable d) {
		if (d instanceof TransitionDrawable) {
			d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
		}
		// Any other drawable yields null, which the polls read as not loaded yet.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	/** A fresh library of one song with an embedded cover (no downloads), started and playing from the Songs tab. */
	static MainActivity playSongWithCover(String test) throws Exception {
		File storage = TestMusic.storage(test);
		ArtworkTest.songWithCover(new File(storage, "Music"), "covered.wav", "Pictures", 600);
		// With downloads off, the embedded cover is the only artwork the app can show.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("downloadArtwork", false).commit();
		// The music service exists before the Songs tab opens and its row is clicked to start
		// playback.
		ScrobblingTest.createService();
		MainActivity activity = LibraryScanTest.launchSongsTab();
		// Child 0 is the only song row, since the library holds one song.
		MainActivityTest.mainFragment(activity).songFragment.recyclerView.getChildAt(0).performClick();
		return activity;
	}

	/** The playing song's embedded cover becomes the notification's large picture. */
	@Test
	public void playingSongsCoverShowsInTheNotification() throws Exception {
		playSongWithCover("art-notify");
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		Icon large = null;
		// The loop stops at the first matching icon, or after about 30 s with large still null.
		for (int i = 0; i < 600 && large == null; i++) {
			ScrobblingTest.wait(50);
			for (Notification n : shadowOf(nm).getAllNotifications()) {
				Icon icon = n.getLargeIcon();
				if (icon != null && icon.getType() == Icon.TYPE_BITMAP && icon.getBitmap().getWidth() > 1
						// A loaded picture is RGB_565; the fallback icon is decoded from a PNG resource.
						&& icon.getBitmap().getConfig() == Bitmap.Config.RGB_565) {
					large = icon;
				}
			}
		}
		assertNotNull("the cover is the notification picture", large);
	}

	/** The playing song's embedded cover shows on the player page. */
	@Test
	public void playingSongsCoverShowsOnThePlayerPage() throws Exception {
		MainActivity activity = playSongWithCover("art-player");
		assertNotNull("the cover shows on the player page", playerPagePicture(activity));
	}

	/** Waits up to 30 s for the player page to show a loaded picture (not its placeholder), and returns it. */
	static Bitmap playerPagePicture(MainActivity activity) throws Exception {
		// Only the pager's ImageView children are checked; other children are skipped.
		android.view.ViewGroup pager = activity.playerBar.playerPage.viewPager;
		Bitmap shown = null;
		for (int i = 0; i < 600 && shown == null; i++) {
			ScrobblingTest.wait(50);
			for (int c = 0; c < pager.getChildCount(); c++) {
				if (pager.getChildAt(c) instanceof android.widget.ImageView) {
					Bitmap b = picture(((android.widget.ImageView) pager.getChildAt(c)).getDrawable());
					// An earlier match is kept when this child has no loaded bitmap yet, so one
					// loaded page is enough.
					shown = b != null && b.getConfig() == Bitmap.Config.RGB_565 ? b : shown;
				}
			}
		}
		return shown;
	}

	/** Settings > Artwork > Download artwork asks which kinds in ArtworkTypeDialog; OK stores the choice. */
	@Test
	public void downloadDialogStoresTheChosenKinds() throws Exception {
		// The storage is set up empty, because the dialog needs no songs.
		TestMusic.storage("art-dialog");
		SettingsActivity settings = SettingsActivityTest.open();
		SettingsActivityTest.click(settings, "Artwork");
		SettingsActivityTest.click(settings, "Download artwork");
		// The latest dialog is the one the Download artwork click opened.
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		java.util.List<android.view.View> boxes = new java.util.ArrayList<>();
		SettingsActivityTest.all(dialog.getWindow().getDecorView(), android.widget.CheckBox.class, boxes);
		// The two boxes map to album and artist artwork, as the preferences checked below show:
		// unchecking the second leaves only album chosen.
		assertEquals(2, boxes.size());
		((android.widget.CheckBox) boxes.get(1)).setChecked(false);
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the posted work, so the preferences and the summary are written before they are
		// read.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
		assertEquals(true, prefs.getBoolean("downloadAlbumArtwork", false));
		assertEquals(false, prefs.getBoolean("downloadArtistArtwork", true));
		assertEquals(true, prefs.getBoolean("downloadArtwork", false));
		// The summary is the description and the chosen kinds joined by a space; with only album
		// chosen, it ends with the album string.
		assertEquals(settings.getString(R.string.download_artwork_desc) + " " + settings.getString(R.string.album),
				String.valueOf(SettingsActivityTest.find(SettingsActivityTest.screen(settings), "Download artwork").getSummary()));
	}

	/** A placed widget shows the playing song's embedded cover. */
	@Test
	public void playingSongsCoverShowsInTheWidget() throws Exception {
		File storage = TestMusic.storage("art-widget");
		ArtworkTest.songWithCover(new File(storage, "Music"), "covered.wav", "Pictures", 600);
		android.appwidget.AppWidgetManager awm = android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		// The widget is placed before the service and activity start, and its id is used to read
		// its current view on each poll.
		int id = shadowOf(awm).createWidget(MusicWidget.class, unnamed.LayoutIds.widget);
		ScrobblingTest.createService();
		MainActivity activity = LibraryScanTest.launchSongsTab();
		MainActivityTest.mainFragment(activity).songFragment.recyclerView.getChildAt(0).performClick();
		Bitmap shown = null;
		for (int i = 0; i < 600 && shown == null; i++) {
			ScrobblingTest.wait(50);
			android.widget.ImageView image = shadowOf(awm).getViewFor(id).findViewById(unnamed.ViewIds.image);
			Bitmap b = picture(image.getDrawable());
			// A miss resets shown to null, so the view read last decides the result.
			shown = b != null && b.getConfig() == Bitmap.Config.RGB_565 ? b : null;
		}
		assertNotNull("the cover shows in the widget", shown);
	}
}
