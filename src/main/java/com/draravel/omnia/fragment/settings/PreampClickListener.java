/*
 * Opens a decibel dialog for the preamp when its preference is clicked. The dialog starts at the
 * stored gainPreamp, or 0 if unset, and is bounded to -150..150.
 */
package com.draravel.omnia.fragment.settings;

import android.preference.Preference;

import com.draravel.omnia.R;

public class PreampClickListener implements Preference.OnPreferenceClickListener {
    public final GainFragment fragment;
    public final Preference preference;

    public PreampClickListener(GainFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        int value = fragment.getPreferenceManager().getSharedPreferences().getInt("gainPreamp", 0);

        // The stored value doubles as startValue, so PreampDialog skips saving when the user
        // leaves it unchanged.
        PreampDialog dialog = new PreampDialog(this, fragment.getActivity(),
                R.string.preamp, value, -150, 150, value);
        dialog.show();

        return false;
    }
}
