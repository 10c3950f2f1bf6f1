/*
 * Starts MainActivity from a launcher intent and checks which drawer entries and tabs appear for
 * the "tabs" preference. launch drives the activity to the visible state and drains the main
 * looper. mainFragment finds the MainFragment that holds the tab pager. texts collects TextView
 * strings from a view tree, and tabs and drawer build on it and on the navigation menu. The test
 * rewrites the preference and launches again, so the second launch shows the new setting.
 */
package com.draravel.omnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draravel.omnia.fragment.MainFragment;
import com.google.android.material.navigation.NavigationView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Start.prepareHost runs before the activity is built. setup() takes the activity through
	 * create, start, postCreate, resume and visible, and idling the main looper then runs the work
	 * those steps posted, so the screen is filled when this returns.
	 */
	static MainActivity launch() {
		Start.prepareHost();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	static MainFragment mainFragment(MainActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainFragment) {
				return (MainFragment) f;
			}
		}
		// Fails the test outright instead of returning null, so a caller never gets past this
		// point without the fragment.
		throw new AssertionError("no MainFragment");
	}

	private static List<String> drawer(MainActivity activity) {
		Menu menu = ((NavigationView) activity.findViewById(ViewIds.navigation_view)).getMenu();
		List<String> items = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) {
			// Hidden items are skipped, so a tab switched off in the "tabs" preference also drops
			// out of this list, as the test's second half checks.
			if (menu.getItem(i).isVisible()) {
				items.add(menu.getItem(i).getTitle().toString());
			}
		}
		return items;
	}

	/**
	 * Depth first, in child order, so titles come out in the order they sit on screen. Views that
	 * are neither a TextView nor a ViewGroup add nothing.
	 */
	static void texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static List<String> tabs(MainActivity activity) {
		MainFragment main = mainFragment(activity);
		List<String> titles = new ArrayList<>();
		texts(main.getView().findViewById(ViewIds.tabLayout), titles);
		// Each pager page must give exactly one text in the tab strip; a tab with an extra label
		// or none would break the match.
		assertEquals(titles.size(), main.pager.getAdapter().getCount());
		return titles;
	}

	/** The launcher opens the main screen: the drawer with the library and the app's entries, the tabs of the "tabs" setting. */
	@Test
	public void mainScreenShowsDrawerAndTabsOfTheTabsSetting() {
		MainActivity activity = launch();
		assertEquals(List.of("Albums", "Artists", "Folders", "Genres", "Songs", "Playlists",
				"Playing queue", "Equalizer", "Effect", "Settings", "Help"), drawer(activity));
		assertEquals(List.of("Albums", "Artists", "Folders", "Genres", "Songs", "Playlists"), tabs(activity));

		// Entries are "index:flag" in display order, going by the default order Albums 0, Artists
		// 1, Folders 2, Genres 3, Songs 4, Playlists 5. Here 4 comes first, so Songs leads, and
		// "1:n" hides Artists, which gives Songs, Albums, Folders, Genres, Playlists.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("tabs", "4:y;0:y;1:n;2:y;3:y;5:y").commit();
		activity = launch();
		assertEquals(List.of("Songs", "Albums", "Folders", "Genres", "Playlists"), tabs(activity));
		assertTrue(drawer(activity).containsAll(List.of("Songs", "Albums", "Folders", "Genres", "Playlists", "Settings")));
		assertTrue(!drawer(activity).contains("Artists"));
	}
}
