package unnamed;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.draravel.omnia.fragment.settings.AudioFragment;
import com.draravel.omnia.music.MusicService;

/**
 * Output settings of the audio page; kind picks the key: 0 sampleRate, 1 outputMethod (both come as
 * the int's string form), 2 dac, 3 force16bit, 4 mono. A changed value is stored and the player is
 * restarted so the output is set up again.
 */
public final class SettingChangeListener implements Preference.OnPreferenceChangeListener {
    public final AudioFragment fragment;
    public final SharedPreferences preferences;
    public final int kind;

    public SettingChangeListener(AudioFragment fragment, SharedPreferences preferences, int kind) {
        this.fragment = fragment;
        this.preferences = preferences;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (kind) {
            case 0: {
                int value = Integer.parseInt((String) newValue);
                if (value != preferences.getInt("sampleRate", AudioFragment.DEFAULT_VALUE)) {
                    preferences.edit().putInt("sampleRate", value).apply();
                    preference.setSummary(AudioFragment.formatSampleRate(preference.getContext(), value));
                    restartPlayer();
                    AppHelper.logAnalyticsEvent("playback", "sample rate", Integer.toString(value));
                }
                return true;
            }
            case 1: {
                int value = Integer.parseInt((String) newValue);
                if (value != preferences.getInt("outputMethod", AudioFragment.DEFAULT_VALUE)) {
                    preferences.edit().putInt("outputMethod", value).apply();
                    // Same labels as the page: 0 auto, 3 AAudio, 2 AudioTrack, else OpenSL ES.
                    String label = "OpenSL ES";
                    if (value == 0) {
                        label = preference.getContext().getString(StringResources.auto);
                    } else if (value == 3) {
                        label = "AAudio";
                    } else if (value == 2) {
                        label = "AudioTrack";
                    }
                    preference.setSummary(label);
                    restartPlayer();
                    AppHelper.logAnalyticsEvent("playback", "output method", label);
                }
                return true;
            }
            default: {
                // The switches have no key, so the value is stored here; true lets the switch flip.
                String key = kind == 2 ? "dac" : kind == 3 ? "force16bit" : "mono";
                boolean value = Boolean.TRUE.equals(newValue);
                if (value != preferences.getBoolean(key, kind == 2)) {
                    preferences.edit().putBoolean(key, value).apply();
                    restartPlayer();
                }
                return true;
            }
        }
    }

    public final void restartPlayer() {
        MusicService service = fragment.getMusicService();
        if (service != null) {
            service.restartPlayer();
        }
    }
}
