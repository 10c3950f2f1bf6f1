/*
 * Handles the replay-gain tags switch. Work happens only when the new value differs from the
 * stored "gainTags" flag: it saves the flag, retitles the switch, enables or disables the three
 * dependent rows together, notifies the music service if there is one, and logs an analytics
 * event.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.draravel.omnia.fragment.settings.GainFragment;

/**
 * The replay-gain tags switch: stores "gainTags", retitles the switch, enables the source, preamp
 * and default-gain rows with it, and has the service load or drop the tags.
 */
public final class GainChangeListener implements Preference.OnPreferenceChangeListener {
    public final GainFragment fragment;
    public final SharedPreferences preferences;
    public final Preference source;
    public final Preference preamp;
    public final Preference defaultGain;

    public GainChangeListener(GainFragment fragment, SharedPreferences preferences, Preference source, Preference preamp, Preference defaultGain) {
        this.fragment = fragment;
        this.preferences = preferences;
        this.source = source;
        this.preamp = preamp;
        this.defaultGain = defaultGain;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // A null or non-Boolean value counts as off.
        boolean enabled = Boolean.TRUE.equals(newValue);
        // An unchanged value is skipped, so the service is not notified and no duplicate event is
        // logged.
        if (enabled != preferences.getBoolean("gainTags", false)) {
            preferences.edit().putBoolean("gainTags", enabled).apply();
            preference.setTitle(enabled ? StringResources.enabled : StringResources.disabled);
            source.setEnabled(enabled);
            preamp.setEnabled(enabled);
            defaultGain.setEnabled(enabled);
            if (fragment.getMusicService() != null) {
                fragment.getMusicService().onGainTagsChanged();
            }
            AppHelper.logAnalyticsEvent("playback", "gain tags", Boolean.toString(enabled));
        }
        // Returning true lets the preference framework accept the new value even when nothing was
        // done above.
        return true;
    }
}
