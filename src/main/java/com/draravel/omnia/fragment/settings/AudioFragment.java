/*
 * Builds the audio settings screen in two categories: output (sample rate, output method, an
 * optional USB DAC switch, 16-bit and mono switches) and crossfade (gapless, crossfade, crossfade
 * length). Each control is seeded from SharedPreferences and wired to a listener that gets an
 * integer code naming the setting. The sample-rate choices come from the static
 * DefaultOutput.sampleRates list, which is filled on the first visit and reused on later ones. The
 * USB DAC switch appears only on API 34 and above, when the found output device reports a usable
 * mixer format above 48 kHz and has a product name.
 */
package com.draravel.omnia.fragment.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioMixerAttributes;
import android.os.Build;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.AudioFeature;
import unnamed.AudioMixerApi;
import unnamed.BassPlayer;
import unnamed.BitUtils;
import unnamed.ChoiceModel;
import unnamed.DefaultOutput;
import unnamed.Pref;
import unnamed.PrefCategory;
import unnamed.PrefClickListener;
import unnamed.PreferenceChangeHandler;
import unnamed.SettingChangeListener;
import unnamed.SettingsChangeListener;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.SwitchPref;

public class AudioFragment extends PreferenceFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * A rate of 0 means automatic and shows the localized auto text. Any other rate is converted
     * from Hz to kHz with one decimal and a trailing ".0" dropped, so 44100 gives "44.1 kHz" and
     * 48000 gives "48 kHz".
     */
    public static String formatSampleRate(Context context, int sampleRate) {
        if (sampleRate == 0) {
            return context.getString(StringResources.auto);
        }
        String value = String.format(Locale.getDefault(), "%.1f", sampleRate / 1000.0f);
        if (value.endsWith(".0")) {
            value = value.substring(0, value.indexOf('.'));
        }

        return StringUtils.concat(value, " kHz");
    }

    @Override
    public final void populatePreferences(final Activity activity, PreferenceScreen root, final SharedPreferences prefs) {
        PrefCategory output = new PrefCategory(activity);
        output.setTitle(StringResources.output);
        root.addPreference(output);

        ChoiceModel sampleRate = createIntPreference(activity, "sampleRate", DEFAULT_VALUE);
        sampleRate.setTitle(StringResources.sample_rate);
        // The summary shows the stored rate, and the default 0 displays as auto.
        sampleRate.setSummary(formatSampleRate(activity, prefs.getInt("sampleRate", DEFAULT_VALUE)));
        // Build the shared list of selectable sample rates once, including the device's own rate
        if (DefaultOutput.sampleRates == null) {
            DefaultOutput.sampleRates = new ArrayList<>();
            int[] commonRates = {44100, 48000, 88200, 96000, 176400, 192000, 352800, 384000};
            for (int i = 0; i < 8; i++) {
                int rate = commonRates[i];
                DefaultOutput.sampleRates.add(Integer.valueOf(rate));
            }
            // The device's own rate is added only when it is not already one of the common rates,
            // so no entry is duplicated. The sort puts it in ascending order, so a device rate of
            // 32000 would become the first choice.
            int deviceRate = DefaultOutput.getNativeSampleRate(activity);
            if (!DefaultOutput.sampleRates.contains(deviceRate)) {
                DefaultOutput.sampleRates.add(Integer.valueOf(deviceRate));
            }
            Collections.sort(DefaultOutput.sampleRates);
        }
        int[] values = new int[DefaultOutput.sampleRates.size()];
        for (int i = 0; i < values.length; ++i) {
            values[i] = (Integer) DefaultOutput.sampleRates.get(i);
        }
        // Both arrays are one longer than the rate list because index 0 holds the "auto (default)"
        // entry with key "0". Entry i maps to rate i-1, so nine rates give ten entries.
        final String[] strings = new String[values.length + 1];
        final String[] keys = new String[values.length + 1];
        strings[0] = getString(StringResources.auto) + " (" + getString(StringResources.default_value) + ")";
        keys[0] = Integer.toString(0);
        for (int i = 1; i < strings.length; i++) {
            strings[i] = formatSampleRate(activity, values[i - 1]);
            keys[i] = Integer.toString(values[i - 1]);
        }
        sampleRate.entries = strings;
        sampleRate.entryValues = keys;
        // The codes 0 to 4 passed to SettingChangeListener tell it which of the output settings
        // changed.
        sampleRate.setOnPreferenceChangeListener(new SettingChangeListener(this, prefs, 0));
        output.addPreference(sampleRate);

        ChoiceModel outputMethod = createIntPreference(activity, "outputMethod", DEFAULT_VALUE);
        outputMethod.setTitle(StringResources.output_method);
        int currentOutputMethod = prefs.getInt("outputMethod", DEFAULT_VALUE);
        final String[] aStrings = new String[]{
                getString(StringResources.auto) + " (" + getString(StringResources.default_value) + ")",
                "AAudio",
                "AudioTrack",
                "OpenSL ES"
        };
        // The keys are not in display order: auto is 0, AAudio 3, AudioTrack 2 and OpenSL ES 1.
        // The summary mapping below uses the same numbers.
        final String[] aKeys = new String[]{Integer.toString(0), Integer.toString(3), Integer.toString(2), Integer.toString(1)};
        outputMethod.entries = aStrings;
        outputMethod.entryValues = aKeys;
        // Any stored value other than 0, 3 or 2, including 1, shows as "OpenSL ES".
        String pc = "OpenSL ES";
        if (currentOutputMethod == 0) {
            pc = activity.getString(StringResources.auto);
        } else if (currentOutputMethod == 3) {
            pc = "AAudio";
        } else if (currentOutputMethod == 2) {
            pc = "AudioTrack";
        }
        outputMethod.setSummary(pc);
        outputMethod.setOnPreferenceChangeListener(new SettingChangeListener(this, prefs, 1));
        output.addPreference(outputMethod);

        // AudioMixerAttributes and the mixer-attribute queries exist only from API 34.
        if (Build.VERSION.SDK_INT >= 34) {
            AudioFeature audioFeature = BassPlayer.usbDevice;
            String usbDacName = null;
            AudioDeviceInfo outpuDevice = AppUtils.findOutputDevice(activity);
            if (outpuDevice != null) {
                // This holds the highest sample rate among the device's usable mixer formats. It
                // stays 0 when the list is empty, which keeps the DAC switch hidden.
                int maxSampleRate = 0;
                List<AudioMixerAttributes> list = (List<AudioMixerAttributes>) BassPlayer.getUsableMixerAttributes((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE), outpuDevice);
                for (AudioMixerAttributes attributes : list) {
                    AudioFormat format = AudioMixerApi.getFormat(attributes);
                    maxSampleRate = Math.max(format.getSampleRate(), maxSampleRate);
                }

                // A label is made only for a device that goes above 48 kHz and has a product name;
                // "USB-Audio - Name" with a 96000 maximum gives "Name [" plus the formatted 96000
                // plus "]".
                if (maxSampleRate > 48000) {
                    if (outpuDevice.getProductName() != null) {
                        String text = outpuDevice.getProductName().toString();
                        if (text.startsWith("USB-Audio - ")) {
                            // 12 is the length of the "USB-Audio - " prefix, so only the device
                            // name is kept.
                            text = text.substring(12);
                        }
                        usbDacName = StringUtils.builderOf(text, " [")
                                             .append(AppUtils.formatKilohertz(maxSampleRate))
                                             .append("]")
                                             .toString();
                    }
                }
            }
            // usbDacName stays null whenever any condition above fails, and then no DAC switch is
            // added.
            if (!TextUtils.isEmpty(usbDacName)) {
                SwitchPref dac = new SwitchPref(activity);
                // The DAC switch has no key, so its checked state comes from "dac" directly, with
                // a default of true.
                dac.setChecked(prefs.getBoolean("dac", true));
                dac.setTitle("USB DAC");
                dac.setSummary(usbDacName);
                dac.setOnPreferenceChangeListener(new SettingChangeListener(this, prefs, 2));
                output.addPreference(dac);
            }
        }

        SwitchPref bit16 = new SwitchPref(activity);
        bit16.setChecked(prefs.getBoolean("force16bit", false));
        bit16.setTitle(StringResources.force_16bit);
        bit16.setSummary(StringResources.force_16bit_desc);
        bit16.setOnPreferenceChangeListener(new SettingChangeListener(this, prefs, 3));
        output.addPreference(bit16);

        SwitchPref mono = new SwitchPref(activity);
        mono.setChecked(prefs.getBoolean("mono", false));
        mono.setTitle(StringResources.mix_in_mono);
        mono.setOnPreferenceChangeListener(new SettingChangeListener(this, prefs, 4));
        output.addPreference(mono);

        PrefCategory crossFade = new PrefCategory(activity);
        crossFade.setTitle(StringResources.crossfade);
        root.addPreference(crossFade);

        SwitchPref gapless = new SwitchPref(activity);
        SwitchPref crossfade = new SwitchPref(activity);
        Pref crossfadeLegnth = new Pref(activity);
        // The three crossfade controls are added to the category first and set up below.
        crossFade.addPreference(gapless);
        crossFade.addPreference(crossfade);
        crossFade.addPreference(crossfadeLegnth);

        gapless.setTitle(StringResources.gapless_playback);
        boolean gaplessValue = prefs.getBoolean("gaplessPlayback", true);
        gapless.setChecked(gaplessValue);
        // The gapless listener receives the crossfade and length controls, whose enabled states
        // below depend on gaplessValue.
        gapless.setOnPreferenceChangeListener(new SettingsChangeListener(this, prefs, crossfade, crossfadeLegnth, 1));

        crossfade.setTitle(StringResources.crossfade_desc);
        boolean crossFadeValue = prefs.getBoolean("crossFade", false);
        crossfade.setEnabled(gaplessValue);
        crossfade.setChecked(crossFadeValue);
        crossfade.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, prefs, crossfadeLegnth, 1));

        crossfadeLegnth.setTitle(StringResources.crossfade_length);
        // The length is stored in milliseconds, with a default of 5000, and shown as e.g.
        // "5000ms".
        crossfadeLegnth.setSummary(prefs.getInt("crossFadeTime", 5000) + "ms");
        crossfadeLegnth.setOnPreferenceClickListener(new PrefClickListener(this, prefs, crossfadeLegnth));
        // The length is enabled only when crossfade and gapless are both on, so gapless off
        // disables it even when crossfade is stored as true.
        crossfadeLegnth.setEnabled(crossFadeValue && gaplessValue);
    }

    @Override
    public final int getTitleResId() {
        return StringResources.audio;
    }
}
