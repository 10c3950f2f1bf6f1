/*
 * Builds the replay gain settings in two categories. Tag-based gain has an enable switch, a source
 * choice, and preamp and default-gain entries; automatic gain has an enable switch and a mode
 * choice. The stored value of each enable switch sets its own title and the enabled state of the
 * controls under it, and the switch's listener receives those controls. Gains are stored as
 * integers in tenths of a decibel and displayed through formatGain.
 */
package com.draravel.omnia.fragment.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceScreen;

import java.util.Locale;

import unnamed.ChoiceModel;
import unnamed.GainChangeListener;
import unnamed.GainPreferenceListener;
import unnamed.Pref;
import unnamed.PrefCategory;
import unnamed.SettingsChangeListener;
import unnamed.StringResources;
import unnamed.SwitchPref;

public class GainFragment extends PreferenceFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Divides by 10 and keeps one decimal, so 35 gives "3.5dB" and -20 gives "-2.0dB"; the decimal
     * separator follows the default locale.
     */
    public static String formatGain(int gain) {
        String value = String.format(Locale.getDefault(), "%.1f", gain / 10.0f);
        return value + "dB";
    }

    @Override
    public final void populatePreferences(final Activity activity, PreferenceScreen root, final SharedPreferences prefs) {
        // replay gain
        PrefCategory gainTagCategory = new PrefCategory(activity);
        gainTagCategory.setTitle(StringResources.gain_tags);
        root.addPreference(gainTagCategory);
        PrefCategory autoGain = new PrefCategory(activity);
        autoGain.setTitle(StringResources.gain_auto);
        root.addPreference(autoGain);

        // gain tag
        final SwitchPref gainTags = new SwitchPref(activity);
        final ChoiceModel gainSource = createIntPreference(activity, "gainSource", DEFAULT_VALUE);
        final Pref gainPreamp = new Pref(activity);
        final Pref gainDefault = new Pref(activity);
        gainTagCategory.addPreference(gainTags);
        gainTagCategory.addPreference(gainSource);
        gainTagCategory.addPreference(gainPreamp);
        gainTagCategory.addPreference(gainDefault);

        // gain auto
        SwitchPref gainAuto = new SwitchPref(activity);
        ChoiceModel gainMode = createIntPreference(activity, "gainMode", DEFAULT_VALUE);
        autoGain.addPreference(gainAuto);
        autoGain.addPreference(gainMode);

        // gain tag
        boolean gainTagValue = prefs.getBoolean("gainTags", false);
        // gain auto
        boolean gainAutoValue = prefs.getBoolean("gainAuto", false);

        // gain tag
        gainTags.setTitle(gainTagValue ? StringResources.enabled : StringResources.disabled);
        // The title shows enabled or disabled text rather than a fixed label, so it always matches
        // the stored state.
        gainTags.setChecked(gainTagValue);
        gainTags.setOnPreferenceChangeListener(
                new GainChangeListener(this,prefs, gainSource, gainPreamp, gainDefault));
        // The tag controls are usable only while tag gain is on, which defaults to false.
        gainSource.setEnabled(gainTagValue);
        gainPreamp.setEnabled(gainTagValue);
        gainDefault.setEnabled(gainTagValue);

        gainSource.setTitle(StringResources.source);
        int source = prefs.getInt("gainSource", DEFAULT_VALUE);
        final String[] strings = new String[]{
                getString(StringResources.auto) + " (" + getString(StringResources.default_value) + ")",
                getString(StringResources.track), getString(StringResources.album)};
        // Keys 0, 1 and 2 match getSourceName: 2 is album, 1 is track, and any other value is
        // auto.
        final String[] keys = new String[]{Integer.toString(0), Integer.toString(1), Integer.toString(2)};
        gainSource.entries = strings;
        gainSource.entryValues = keys;
        // The summary shows plain auto text, without the "(default)" suffix that the list entry
        // carries.
        gainSource.setSummary(getSourceName(source));
        gainSource.setOnPreferenceChangeListener(new GainPreferenceListener(this,prefs, 0));

        gainPreamp.setTitle(StringResources.gain_preamp);
        // Preamp and default gain both default to 0, shown as "0.0dB".
        gainPreamp.setSummary(formatGain(prefs.getInt("gainPreamp", 0)));
        gainPreamp.setOnPreferenceClickListener(new PreampClickListener(this,gainPreamp));

        gainDefault.setTitle(StringResources.gain_default);
        gainDefault.setSummary(formatGain(prefs.getInt("gainDefault", 0)));
        gainDefault.setOnPreferenceClickListener(new DefaultGainClickListener(this,gainDefault));

        // gain auto
        gainAuto.setTitle(gainAutoValue ? StringResources.enabled : StringResources.disabled);
        gainAuto.setChecked(gainAutoValue);
        // This listener gets both the auto switch itself and the mode choice, with code 2.
        gainAuto.setOnPreferenceChangeListener(new SettingsChangeListener(this,prefs, gainAuto, gainMode, 2));
        // The mode choice is usable only while automatic gain is on, which defaults to false.
        gainMode.setEnabled(gainAutoValue);

        gainMode.setTitle(StringResources.gain_auto_mode);
        int mode = prefs.getInt("gainMode", DEFAULT_VALUE);
        gainMode.setSummary(getGainModeName(mode));
        final String[] modeStrings = new String[]{
                getString(StringResources.gain_soft) + " (" + getString(StringResources.default_value) + ")",
                getString(StringResources.gain_medium), getString(StringResources.gain_hard)};
        final String[] modeKeys = new String[]{Integer.toString(0), Integer.toString(1), Integer.toString(2)};
        gainMode.entries = modeStrings;
        gainMode.entryValues = modeKeys;
        // Codes 0 and 1 tell GainPreferenceListener whether the source or the mode changed.
        gainMode.setOnPreferenceChangeListener(new GainPreferenceListener(this,prefs, 1));
    }

    @Override
    public final int getTitleResId() {
        return StringResources.replay_gain;
    }

    /**
     * 2 gives hard and 1 gives medium; any other value, including 0 and unknown values, gives
     * soft, which is the default list entry.
     */
    public final String getGainModeName(int mode) {
        if (mode == 2) {
            return getString(StringResources.gain_hard);
        } else if (mode == 1) {
            return getString(StringResources.gain_medium);
        } else {
            return getString(StringResources.gain_soft);
        }
    }

    /**
     * 2 gives album and 1 gives track; any other value, including 0, shows as auto.
     */
    public final String getSourceName(int source) {
        if (source == 2) {
            return getString(StringResources.album);
        } else if (source == 1) {
            return getString(StringResources.track);
        } else {
            return getString(StringResources.auto);
        }
    }
}
