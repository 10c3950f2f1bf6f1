/*
 * Robolectric tests that work the settings screen as a user would. Each test opens it from the
 * main screen's drawer, taps preference rows through the page's own adapter, and answers the
 * dialogs that open. It then checks what reached the default shared preferences, and what reached
 * the playback service, the main screen or the engine. Every helper that clicks also idles the
 * main looper, so the next assertion sees the finished result. The static helpers are
 * package-visible, and SettingsEffectTest imports click, first and ok from here.
 */
package com.draravel.omnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draravel.omnia.dialog.PremiumDialog;
import com.draravel.omnia.fragment.settings.MiscFragment;
import com.draravel.omnia.music.MusicService;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.RaterDialog;
import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/** The settings as the drawer's Settings item of the main screen opens them. */
	static SettingsActivity open(MainActivity main) {
		return openController(main).get();
	}

	/**
	 * Returns the controller rather than the activity, so that tests can follow it when the
	 * settings activity is recreated after a theme or language change.
	 */
	static ActivityController<SettingsActivity> openController(MainActivity main) {
		MenuItem item = ((NavigationView) main.findViewById(ViewIds.navigation_view)).getMenu().findItem(ViewIds.item_settings);
		main.onNavigationItemSelected(item);
		// Advances the looper clock by 300 ms, so that work the item selection posted with a delay
		// up to that long runs. If the activity start were still pending, getNextStartedActivity
		// would return null and the next line would throw.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
		// Builds the settings activity from the exact intent the main screen started, extras
		// included. setup runs it through create, start and resume. The idle that follows lets
		// posted work, such as the first fragment's commit, finish.
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, started).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	static SettingsActivity open() {
		return open(MainActivityTest.launch());
	}

	static Fragment top(SettingsActivity activity) {
		// Fragment commits are asynchronous, so without this step findFragmentById could still
		// return the page shown before the last click.
		activity.getFragmentManager().executePendingTransactions();
		return activity.getFragmentManager().findFragmentById(ViewIds.settings_container);
	}

	static PreferenceScreen screen(SettingsActivity activity) {
		// Throws ClassCastException when the page on top is not a PreferenceFragment, for example
		// a folder list page.
		return ((PreferenceFragment) top(activity)).getPreferenceScreen();
	}

	/**
	 * Searches depth first and returns the first preference whose title matches, checking each row
	 * before the rows inside it, or null if none matches. A title under a category, such as
	 * "Crossfade length" on the Audio page, is found through the recursion on the next branch.
	 */
	static Preference find(PreferenceGroup group, String title) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference p = group.getPreference(i);
			if (title.equals(String.valueOf(p.getTitle()))) {
				return p;
			}
			if (p instanceof PreferenceGroup && find((PreferenceGroup) p, title) != null) {
				return find((PreferenceGroup) p, title);
			}
		}
		return null;
	}

	/** Taps the row of the given title on the page on top, as its list does. */
	static Preference click(SettingsActivity activity, String title) {
		PreferenceScreen screen = screen(activity);
		Preference pref = find(screen, title);
		assertNotNull(title, pref);
		// The root adapter lists the screen's rows flattened, categories and their children, in
		// display order. Rows are matched by identity, so a preference that find reaches but the
		// adapter does not list ends in the AssertionError below instead of a click.
		ListAdapter adapter = screen.getRootAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == pref) {
				// Passing the adapter position reaches the preference's click handling the same
				// way a tap on that list row does; the null parent and view are not needed for
				// that.
				screen.onItemClick(null, null, i, 0);
				ShadowLooper.idleMainLooper();
				return pref;
			}
		}
		throw new AssertionError("not listed: " + title);
	}

	/**
	 * Collects, in pre-order, the view itself and every descendant that is an instance of type.
	 * Passing View.class collects the whole tree.
	 */
	static void all(View view, Class<?> type, List<View> out) {
		if (type.isInstance(view)) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all(((ViewGroup) view).getChildAt(i), type, out);
			}
		}
	}

	static <T extends View> T first(Dialog dialog, Class<T> type) {
		List<View> out = new ArrayList<>();
		all(dialog.getWindow().getDecorView(), type, out);
		// Throws IndexOutOfBoundsException when the dialog holds no view of that type.
		return type.cast(out.get(0));
	}

	/** Picks the entry of the given text in the list dialog on top. */
	static void choose(String text) {
		// Works on the last dialog shown, so it must be called right after the click that opened
		// the list dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = first(dialog, ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Entries are compared by their string form, so the text must match the label exactly
			// as the adapter returns it.
			if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no entry " + text);
	}

	static void ok() {
		// android.R.id.button1 is the positive button of an alert dialog, and this clicks it on
		// the latest dialog.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
	}

	static SharedPreferences prefs() {
		// The preference pages write here, so tests read back what a row stored. The fallbacks
		// passed to the getters in the tests only decide the result when a key was never written.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static List<String> titles(PreferenceGroup group) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			// Only direct children are listed, not the rows inside categories; a row without a
			// title is listed as "null".
			out.add(String.valueOf(group.getPreference(i).getTitle()));
		}
		return out;
	}

	/** The playback service running, as Android binds it to the activities that ask. */
	static MusicService startService() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The phone's part: the app's native library folder (empty: the engine is the BASS stand-in).
		File lib = new File("target/lib");
		lib.mkdirs();
		app.getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
		// Must run before the settings are opened, so that the activity's bind reaches this
		// service instance; the output test checks that identity.
		return Start.bindMusicService();
	}

	/** The drawer's Settings item opens the root page; each row pushes its page, back returns. */
	@Test
	public void rootPageOpensEveryPage() {
		SettingsActivity activity = open();
		List<String> pages = titles(screen(activity));
		assertEquals(List.of("Library", "Playback", "Audio", "Replay gain", "Artwork", "Look and feel", "Misc"), pages);
		String[] classes = {"LibraryFragment", "PlaybackFragment", "AudioFragment", "GainFragment", "ArtworkFragment", "ThemeFragment", "MiscFragment"};
		// The page titles and the classes array are matched by index, so their orders must agree.
		for (int i = 0; i < pages.size(); i++) {
			click(activity, pages.get(i));
			assertEquals(classes[i], top(activity).getClass().getSimpleName());
			assertEquals(pages.get(i), activity.getSupportActionBar().getTitle().toString());
			// Back pops the pushed page instead of finishing, which is why the root fragment is on
			// top again after the idle. Only the last back, on the root page, finishes the
			// activity.
			activity.onBackPressed();
			ShadowLooper.idleMainLooper();
			assertEquals("SettingsFragment", top(activity).getClass().getSimpleName());
		}
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	static ActivityController<MainActivity> mainController() {
		// Prepares storage and permissions before the launch. Returning the controller lets tests
		// pause the main screen and later resume it, like leaving for the settings and coming
		// back.
		Start.prepareHost();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	/** Lets background work end: runs the main looper until the row's summary reads as expected (at most 20 s). */
	static void awaitSummary(Preference pref, String expected) throws InterruptedException {
		// 200 rounds of 100 ms give the 20 s bound. The real sleep gives the background thread
		// time to run, and the idle delivers whatever it posted to the main thread.
		for (int i = 0; i < 200 && !expected.equals(String.valueOf(pref.getSummary())); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		assertEquals(expected, String.valueOf(pref.getSummary()));
	}

	/** "Ignore short songs" set to keep short songs is stored, and the rescan from the page then counts them. */
	@Test
	public void libraryIgnoreShortChangesTheRescan() throws Exception {
		File folder = TestMusic.storage("prefsLibrary");
		// A 3 s song and a 20 s song. The first rescan counts 1, so the default threshold drops
		// the 3 s song; after "not ignore" stores 0, the count becomes 2.
		TestMusic.song(folder, "short.wav", 3, "Short", "A", "B", "Pop", 1);
		TestMusic.song(folder, "long.wav", 20, "Long", "A", "B", "Pop", 2);
		SettingsActivity activity = open();
		click(activity, "Library");
		Preference rescan = click(activity, "Rescan library");
		awaitSummary(rescan, activity.getResources().getQuantityString(R.plurals.song_num, 1, 1));
		click(activity, "Ignore short songs");
		choose(activity.getString(R.string.not_ignore));
		// The fallback 6 would only be returned if nothing were written, so reading 0 shows the
		// choice was stored.
		assertEquals(0, prefs().getInt("ignoreShort", 6));
		click(activity, "Rescan library");
		awaitSummary(rescan, activity.getResources().getQuantityString(R.plurals.song_num, 2, 2));
	}

	/** "Save position" asks the position and stores both; "Keep shuffle" and, on a device with Bluetooth, its autoplay are stored. */
	@Test
	public void playbackSavePositionAsksThePosition() {
		// The Bluetooth feature is set before the activity opens, because the "Auto play on
		// Bluetooth" row is clicked below and click fails when a row is missing.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH, true);
		SettingsActivity activity = open();
		click(activity, "Playback");
		Preference save = click(activity, "Save position");
		android.widget.NumberPicker picker = first(ShadowDialog.getLatestDialog(), android.widget.NumberPicker.class);
		picker.setValue(30);
		ok();
		assertTrue(prefs().getBoolean("savePosition", false));
		assertEquals(30, prefs().getInt("playbackPosition", 10));
		assertTrue(((android.preference.TwoStatePreference) save).isChecked());
		boolean shuffle = prefs().getBoolean("keepShuffle", true);
		click(activity, "Keep shuffle");
		// Clicking flips the switch from whatever value it held, so the test compares against the
		// value read just before instead of a fixed one.
		assertEquals(!shuffle, prefs().getBoolean("keepShuffle", shuffle));
		click(activity, "Auto play on Bluetooth");
		assertTrue(prefs().getBoolean("autoplayBluetooth", false));
	}

	/** Crossfade on enables its length; the length picked is stored and shown. */
	@Test
	public void audioCrossfadeAndItsLength() {
		SettingsActivity activity = open();
		click(activity, "Audio");
		// The length row stays disabled until crossfade is on.
		assertFalse(find(screen(activity), "Crossfade length").isEnabled());
		click(activity, "Crossfade between songs");
		assertTrue(prefs().getBoolean("crossFade", false));
		Preference length = click(activity, "Crossfade length");
		// The bar maps progress to 500 + progress × 100 ms: (8000 − 500) / 100 = 75 steps, and 500
		// + 75 × 100 = 8000.
		first(ShadowDialog.getLatestDialog(), SeekBar.class).setProgress((8000 - 500) / 100);
		ok();
		assertEquals(8000, prefs().getInt("crossFadeTime", 5000));
		assertEquals("8000ms", length.getSummary().toString());
	}

	/** The gain tags switch reaches the playback service and enables the preamp; the preamp picked is stored and shown. */
	@Test
	public void gainTagsAndPreamp() {
		MusicService service = startService();
		SettingsActivity activity = open();
		click(activity, "Replay gain");
		assertFalse(find(screen(activity), "Preamp for tagged songs").isEnabled());
		// Clicks the first row of the first category by its title as it stands, which turns the
		// gain tags on.
		click(activity, titles((PreferenceGroup) screen(activity).getPreference(0)).get(0));
		assertTrue(prefs().getBoolean("gainTags", false));
		assertTrue(service.gainTags);
		Preference preamp = click(activity, "Preamp for tagged songs");
		assertTrue(preamp.isEnabled());
		SeekBar bar = first(ShadowDialog.getLatestDialog(), SeekBar.class);
		// The preamp bar is centred on zero, with one step for each 0.1 dB: 35 steps past the
		// middle store 35 and show 3.5dB.
		bar.setProgress(bar.getMax() / 2 + 35);
		ok();
		assertEquals(35, prefs().getInt("gainPreamp", 0));
		assertEquals("3.5dB", preamp.getSummary().toString());
	}

	/** "Show artwork" off is stored and the main screen picks it up when it comes back. */
	@Test
	public void artworkSwitchReachesTheMainScreen() {
		ActivityController<MainActivity> main = mainController();
		// The main screen is paused before the settings open, so the resume below is where it
		// meets the changed preference, as on a return from the settings.
		main.pause();
		SettingsActivity activity = open(main.get());
		click(activity, "Artwork");
		click(activity, "Show artwork");
		assertFalse(prefs().getBoolean("showArtwork", true));
		main.resume();
		ShadowLooper.idleMainLooper();
		assertFalse(main.get().showArtwork);
	}

	/** The dark base theme is stored, the settings reopen on the theme page, and the main screen comes back dark. */
	@Test
	public void darkThemeRecreatesTheScreens() {
		ActivityController<MainActivity> main = mainController();
		assertTrue(isLight(main.get()));
		main.pause();
		ActivityController<SettingsActivity> settings = openController(main.get());
		SettingsActivity activity = settings.get();
		click(activity, "Look and feel");
		click(activity, "Base theme");
		choose(activity.getString(R.string.theme_dark));
		// The dark base theme is stored as 1.
		assertEquals(1, prefs().getInt("theme", 0));
		ShadowLooper.idleMainLooper();
		// The controller now holds a new activity instance, which shows the settings were
		// recreated; the restored page is still the theme page.
		assertTrue(settings.get() != activity);
		assertEquals("ThemeFragment", top(settings.get()).getClass().getSimpleName());
		assertFalse(isLight(settings.get()));
		main.resume();
		ShadowLooper.idleMainLooper();
		assertFalse(isLight(main.get()));
	}

	static boolean isLight(android.app.Activity activity) {
		TypedValue value = new TypedValue();
		activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
		// isLightTheme resolves to a boolean, whose data is nonzero when true.
		return value.data != 0;
	}

	/** The about page shows the version; Purchase opens the premium dialog, Rate the rating dialog, Report bugs a mail with the log. */
	@Test
	public void miscPurchaseAndRate() {
		SettingsActivity activity = open();
		click(activity, "Misc");
		MiscFragment misc = (MiscFragment) top(activity);
		List<String> texts = new ArrayList<>();
		MainActivityTest.texts(misc.getView(), texts);
		assertTrue(texts.contains("Purchase"));
		// The Misc page is a plain view, not a preference list, so its rows are found by their
		// text instead of through click.
		row(misc.getView(), "Purchase").performClick();
		ShadowLooper.idleMainLooper();
		// The premium dialog is a fragment shown under the tag "premium", whereas the rating
		// dialog is a plain dialog, hence the two different checks.
		assertTrue(activity.getFragmentManager().findFragmentByTag("premium") instanceof PremiumDialog);
		row(misc.getView(), "Rate").performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog() instanceof RaterDialog);
		row(misc.getView(), "Report bugs").performClick();
		ShadowLooper.idleMainLooper();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the mail intent, whose attachment URI must end with logcat.txt.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto", mail.getData().getScheme());
		assertTrue(String.valueOf(mail.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("logcat.txt"));
	}

	static View row(View root, String title) {
		List<View> out = new ArrayList<>();
		all(root, TextView.class, out);
		for (View v : out) {
			if (title.equals(((TextView) v).getText().toString())) {
				View row = v;
				// Climbs from the matching text to the nearest view with a click listener, or
				// returns the text itself if it has one. This assumes some ancestor is clickable;
				// past the top the parent is not a View and the cast throws.
				while (!row.hasOnClickListeners()) {
					row = (View) row.getParent();
				}
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** A folder excluded through the picker of "Exclude folder" is stored, and its songs are gone after the rescan. */
	@Test
	public void excludedFolderIsGoneAfterRescan() throws Exception {
		File folder = TestMusic.storage("prefsExclude");
		// One 20 s song in each of two subfolders, so the first rescan counts 2 and, after "drop"
		// is excluded, 1.
		TestMusic.song(new File(folder, "keep"), "a.wav", 20, "Kept", "A", "B", "Pop", 1);
		TestMusic.song(new File(folder, "drop"), "b.wav", 20, "Dropped", "A", "B", "Pop", 1);
		SettingsActivity activity = open();
		click(activity, "Library");
		Preference rescan = click(activity, "Rescan library");
		awaitSummary(rescan, activity.getResources().getQuantityString(R.plurals.song_num, 2, 2));
		click(activity, "Exclude folder");
		unnamed.FolderListFragment exclude = (unnamed.FolderListFragment) top(activity);
		shadowOf(activity).clickMenuItem(ViewIds.menu_add);
		unnamed.FolderPickerFragment picker = exclude.dialog;
		// The picker fills its list off the main thread, so this waits at most 100 × 50 ms for at
		// least two rows. With fewer rows, "drop" may stay unchecked and the stored list check
		// fails.
		for (int i = 0; i < 100 && picker.adapter.getCount() < 2; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		for (int i = 0; i < picker.adapter.getCount(); i++) {
			View row = picker.adapter.getView(i, null, picker.listView);
			if ("drop".equals(((TextView) row.findViewById(ViewIds.text)).getText().toString())) {
				row.findViewById(ViewIds.checkbox).performClick();
			}
		}
		picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Exactly one path is stored, the excluded folder's, read from the database the exclude
		// page uses.
		assertEquals(List.of(new File(folder, "drop").getPath()), unnamed.FolderUtils.getExcludeFolders(exclude.dbHelper));
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		rescan = click(activity, "Rescan library");
		awaitSummary(rescan, activity.getResources().getQuantityString(R.plurals.song_num, 1, 1));
	}

	/** Tabs: a tab turned off in "Change tabs" is gone from the main screen; turning every tab off is refused. */
	@Test
	public void tabTurnedOffLeavesTheMainScreen() {
		ActivityController<MainActivity> main = mainController();
		main.pause();
		SettingsActivity activity = open(main.get());
		click(activity, "Look and feel");
		click(activity, "Change tabs");
		ListView list = first(ShadowDialog.getLatestDialog(), ListView.class);
		for (int i = 0; i < list.getCount(); i++) {
			// Every tab is unchecked; OK must then leave the stored string as it was, which the
			// next assertion checks against all tabs on.
			list.setItemChecked(i, false);
		}
		ok();
		assertEquals("0:y;1:y;2:y;3:y;4:y;5:y", prefs().getString("tabs", "0:y;1:y;2:y;3:y;4:y;5:y"));
		click(activity, "Change tabs");
		list = first(ShadowDialog.getLatestDialog(), ListView.class);
		list.setItemChecked(1, false);
		ok();
		// Each entry is index:flag; only tab 1 is off, so the pager below counts 5 tabs.
		assertEquals("0:y;1:n;2:y;3:y;4:y;5:y", prefs().getString("tabs", null));
		main.resume();
		ShadowLooper.idleMainLooper();
		assertEquals(5, MainActivityTest.mainFragment(main.get()).pager.getAdapter().getCount());
		List<String> titles = new ArrayList<>();
		MainActivityTest.texts(MainActivityTest.mainFragment(main.get()).getView().findViewById(ViewIds.tabLayout), titles);
		assertEquals(List.of("Albums", "Folders", "Genres", "Songs", "Playlists"), titles);
	}

	/** Language: the language picked is stored, the settings restart, and the main screen comes back in it. */
	@Test
	public void languageRelocalisesTheApp() {
		ActivityController<MainActivity> main = mainController();
		main.pause();
		ActivityController<SettingsActivity> settings = openController(main.get());
		click(settings.get(), "Look and feel");
		click(settings.get(), "Language");
		unnamed.LanguageDialog dialog = (unnamed.LanguageDialog) ShadowDialog.getLatestDialog();
		// The dialog's languages list gives the position of the "de" entry to check.
		first(dialog, ListView.class).setItemChecked(dialog.languages.indexOf("de"), true);
		SettingsActivity old = settings.get();
		ok();
		assertEquals("de", prefs().getString("language", null));
		// OK restarts the settings, so the controller holds a new activity whose configuration
		// locale is German.
		assertTrue(settings.get() != old);
		assertEquals("de", settings.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
		main.resume();
		ShadowLooper.idleMainLooper();
		assertEquals("de", main.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
	}

	/** Premium gate: "Theme customization" is refused (premium dialog) until unlocked; then a primary colour picked is stored and used. */
	@Test
	public void themeCustomizationNeedsUnlock() {
		SettingsActivity activity = open();
		click(activity, "Look and feel");
		android.preference.TwoStatePreference customize = (android.preference.TwoStatePreference) click(activity, "Theme customization");
		// The first click is refused: the switch stays off, nothing is stored, the colour row
		// stays disabled, and the premium dialog opens instead.
		assertFalse(customize.isChecked());
		assertFalse(prefs().getBoolean("themeCustomize", false));
		assertFalse(find(screen(activity), "Primary color").isEnabled());
		assertTrue(activity.getFragmentManager().findFragmentByTag("premium") instanceof PremiumDialog);

		// A running trial (what the premium dialog's trial button stores) opens the gate.
		prefs().edit().putLong("trailPremium", System.currentTimeMillis()).commit();
		click(activity, "Theme customization");
		assertTrue(customize.isChecked());
		assertTrue(prefs().getBoolean("themeCustomize", false));
		click(activity, "Primary color");
		List<View> swatches = new ArrayList<>();
		all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.class, swatches);
		// Keeps only clickable views with a GradientDrawable background, the colour swatches; the
		// second swatch is picked below.
		swatches.removeIf(v -> !(v.getBackground() instanceof android.graphics.drawable.GradientDrawable) || !v.hasOnClickListeners());
		View swatch = swatches.get(1);
		// The expected colour is read from the swatch's own background, so the test does not
		// depend on the palette's values.
		int color = ((android.graphics.drawable.GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
		swatch.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(color, prefs().getInt("primaryColor", 0));
		assertEquals(color, unnamed.AppHelper.getPrimaryColor(activity));
	}

	/** Output: with the playback service bound, a new output method is stored and the engine is set up again with it. */
	@Test
	public void audioOutputMethodReachesTheEngine() {
		MusicService service = startService();
		SettingsActivity activity = open();
		// Checks that the activity bound to the service started above.
		assertTrue(activity.musicService == service);
		click(activity, "Audio");
		// The engine's config value read here is 1 before the change and must be 0 once the engine
		// is set up again with AudioTrack.
		assertEquals(1, com.un4seen.bass.BASS.BASS_GetConfig(67));
		click(activity, "Output method");
		choose("AudioTrack");
		// AudioTrack is stored as output method 2, and the row shows its name as its summary.
		assertEquals(2, prefs().getInt("outputMethod", 0));
		assertEquals("AudioTrack", find(screen(activity), "Output method").getSummary().toString());
		assertEquals(0, com.un4seen.bass.BASS.BASS_GetConfig(67));
	}
}
