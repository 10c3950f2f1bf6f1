/*
 * Change listener for the save-position switch. It always returns false, so the switch never
 * toggles itself. Switching off unchecks it and stores false. Switching on opens
 * PositionPickerDialog, which checks the switch and stores the flag only once a position is
 * picked.
 */
package com.draravel.omnia.fragment.settings;

import android.content.SharedPreferences;
import android.preference.SwitchPreference;

public class SavePositionListener implements android.preference.Preference.OnPreferenceChangeListener {

    /**
     * Shared with PositionPickerDialog, which reads these three fields to update the stored
     * values, the switch and its summary.
     */
    public final PlaybackFragment fragment;
    public final SwitchPreference preference;
    public final SharedPreferences preferences;

    public SavePositionListener(PlaybackFragment fragment,
                                SwitchPreference preference, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preference = preference;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
        if (Boolean.FALSE.equals(newValue)) {
            this.preference.setChecked(false);
            preferences.edit().putBoolean("savePosition", false).apply();
        } else {
            new PositionPickerDialog(this, fragment.getActivity()).show();
        }
        // Rejecting the change keeps the switch as it is until this listener or the picker sets
        // it.
        return false;
    }
}
