package com.draravel.omnia.fragment.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceScreen;

import unnamed.Pref;
import unnamed.StringResources;

/**
 * The root settings page: one row per page. A row carries the page's class name, so a click goes
 * through SettingsActivity.onPreferenceStartFragment, which pushes the page with this one as its
 * target.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public final void populatePreferences(Activity activity, PreferenceScreen root, SharedPreferences prefs) {
        addPage(activity, root, StringResources.library, LibraryFragment.class);
        addPage(activity, root, StringResources.playback, PlaybackFragment.class);
        addPage(activity, root, StringResources.audio, AudioFragment.class);
        addPage(activity, root, StringResources.replay_gain, GainFragment.class);
        addPage(activity, root, StringResources.artwork, ArtworkFragment.class);
        addPage(activity, root, StringResources.look_feel, ThemeFragment.class);
        addPage(activity, root, StringResources.misc, MiscFragment.class);
    }

    public static void addPage(Activity activity, PreferenceScreen root, int titleResId, Class<?> page) {
        Pref pref = createPreference(activity);
        pref.setTitle(titleResId);
        pref.setFragment(page.getName());
        root.addPreference(pref);
    }

    @Override
    public final int getTitleResId() {
        return StringResources.settings;
    }
}
