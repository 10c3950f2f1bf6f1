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
		MenuItem item = ((NavigationView) main.findViewById(ViewIds.navigation_view)).getMenu().findItem(ViewIds.item_settings);
		main.onNavigationItemSelected(item);
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	static SettingsActivity open() {
		return open(MainActivityTest.launch());
	}

	static Fragment top(SettingsActivity activity) {
		activity.getFragmentManager().executePendingTransactions();
		return activity.getFragmentManager().findFragmentById(ViewIds.settings_container);
	}

	static PreferenceScreen screen(SettingsActivity activity) {
		return ((PreferenceFragment) top(activity)).getPreferenceScreen();
	}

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
		ListAdapter adapter = screen.getRootAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == pref) {
				screen.onItemClick(null, null, i, 0);
				ShadowLooper.idleMainLooper();
				return pref;
			}
		}
		throw new AssertionError("not listed: " + title);
	}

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
		return type.cast(out.get(0));
	}

	/** Picks the entry of the given text in the list dialog on top. */
	static void choose(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = first(dialog, ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no entry " + text);
	}

	static void ok() {
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static List<String> titles(PreferenceGroup group) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			out.add(String.valueOf(group.getPreference(i).getTitle()));
		}
		return out;
	}

	/** J39: the drawer's Settings item opens the root page; each row pushes its page, back returns. */
	@Test
	public void rootPageOpensEveryPage() {
		SettingsActivity activity = open();
		List<String> pages = titles(screen(activity));
		assertEquals(List.of("Library", "Playback", "Audio", "Replay gain", "Artwork", "Look feel", "Misc"), pages);
		String[] classes = {"LibraryFragment", "PlaybackFragment", "AudioFragment", "GainFragment", "ArtworkFragment", "ThemeFragment", "MiscFragment"};
		for (int i = 0; i < pages.size(); i++) {
			click(activity, pages.get(i));
			assertEquals(classes[i], top(activity).getClass().getSimpleName());
			assertEquals(pages.get(i), activity.getSupportActionBar().getTitle().toString());
			activity.onBackPressed();
			ShadowLooper.idleMainLooper();
			assertEquals("SettingsFragment", top(activity).getClass().getSimpleName());
		}
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
