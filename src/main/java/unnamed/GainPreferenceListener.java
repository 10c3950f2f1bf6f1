/*
 * Preference listener for the gain settings: kind 0 handles the gain source and any other kind the
 * gain mode. Each parses the new value as an int and acts only when it differs from the stored
 * value, which defaults to 0. It then saves the value under its key, refreshes the summary,
 * notifies the music service if there is one and logs an analytics event.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.draravel.omnia.fragment.settings.GainFragment;

public final class GainPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final SharedPreferences preferences;
    public final GainFragment fragment;

    public GainPreferenceListener(GainFragment gainFragment, SharedPreferences sharedPreferences, int i) {
        this.kind = i;
        this.fragment = gainFragment;
        this.preferences = sharedPreferences;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        switch (this.kind) {
            case 0:
                GainFragment gainFragment = this.fragment;
                SharedPreferences sharedPreferences = this.preferences;
                // The new value arrives as a string; a non-numeric one throws
                // NumberFormatException before anything is saved.
                int parseInt = Integer.parseInt((String) obj);
                if (parseInt != sharedPreferences.getInt("gainSource", 0)) {
                    sharedPreferences.edit().putInt("gainSource", parseInt).apply();
                    // Failures after saving are reported instead of thrown, so the new source
                    // stays stored even if the summary, notify or logging step fails.
                    try {
                        int i = GainFragment.DEFAULT_VALUE;
                        preference.setSummary(gainFragment.getSourceName(parseInt));
                        if (gainFragment.getMusicService() != null) {
                            gainFragment.getMusicService().onGainTagsChanged();
                        }
                        AppHelper.logAnalyticsEvent("playback", "gain source", gainFragment.getSourceName(parseInt));
                    } catch (Throwable e) {
                        Logger2.reportException(e);
                    }
                }
                // Returning true lets the preference accept the value even when it matched the
                // stored one.
                return true;
            default:
                GainFragment gainFragment2 = this.fragment;
                SharedPreferences sharedPreferences2 = this.preferences;
                int parseInt2 = Integer.parseInt((String) obj);
                // Same flow for the mode but with no try block, so a failure after saving reaches
                // the caller.
                if (parseInt2 != sharedPreferences2.getInt("gainMode", 0)) {
                    sharedPreferences2.edit().putInt("gainMode", parseInt2).apply();
                    int i2 = GainFragment.DEFAULT_VALUE;
                    preference.setSummary(gainFragment2.getGainModeName(parseInt2));
                    if (gainFragment2.getMusicService() != null) {
                        gainFragment2.getMusicService().onGainTagsChanged();
                    }
                    AppHelper.logAnalyticsEvent("playback", "gain mode", gainFragment2.getGainModeName(parseInt2));
                }
                return true;
        }
    }
}
