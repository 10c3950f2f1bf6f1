/*
 * Opens a decibel dialog for the default gain when its preference is clicked. The dialog starts at
 * the stored gainDefault, or 0 if unset, and is bounded to -150..150.
 */
package com.draravel.omnia.fragment.settings;

import android.preference.Preference;

import com.draravel.omnia.R;

public class DefaultGainClickListener implements Preference.OnPreferenceClickListener {
    public final GainFragment fragment;
    public final Preference preference;

    public DefaultGainClickListener(GainFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        int value = fragment.getPreferenceManager().getSharedPreferences().getInt("gainDefault", 0);

        // The stored value is passed both as the initial value and as startValue, so the dialog
        // can tell whether the user changed it.
        DefaultGainDialog dialog = new DefaultGainDialog(this, fragment.getActivity(),
                R.string.gain_default, value, -150, 150, value);
        dialog.show();

        return false;
    }
}
