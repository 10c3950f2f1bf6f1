/*
 * Opens an encoding chooser dialog on a settings preference click, passing this listener so the
 * dialog can reach the stored fragment, preference and shared preferences.
 */
package com.draravel.omnia.fragment.settings;

import android.content.SharedPreferences;
import android.preference.Preference;

public class EncodingClickListener implements Preference.OnPreferenceClickListener{
    public final LibraryFragment fragment;
    public final Preference preference;
    public final SharedPreferences preferences;

    public EncodingClickListener(LibraryFragment fragment, Preference preference, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preference = preference;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        new EncodingDialog(this, preference.getContext()).show();
        // Returning true tells the preference framework the click was handled.
        return true;
    }
}
