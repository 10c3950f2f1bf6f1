package unnamed;

import android.preference.Preference;

import com.draravel.omnia.fragment.settings.GainFragment;

/**
 * Opens a GainDialog over -150 to 150 tenths (±15 dB) for "gainPreamp" (mode 0) or "gainDefault"
 * (any other mode), starting from the stored value.
 */
public final class GainClickListener implements Preference.OnPreferenceClickListener {
    public final GainFragment fragment;
    public final Preference preference;
    public final int mode;

    public GainClickListener(GainFragment fragment, Preference preference, int mode) {
        this.fragment = fragment;
        this.preference = preference;
        this.mode = mode;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        String key = mode == 0 ? "gainPreamp" : "gainDefault";
        int value = fragment.getPreferenceManager().getSharedPreferences().getInt(key, 0);
        new GainDialog(this, fragment.getActivity(), mode == 0 ? StringResources.gain_preamp : StringResources.gain_default,
                value, -150, 150, mode).show();
        // The dialog saves the value, so the click reports as unhandled.
        return false;
    }
}
