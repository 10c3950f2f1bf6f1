/*
 * Static one-line forwarders to AudioManager and AudioMixerAttributes. The API 34 requirement on
 * the class means every call must sit behind a check for that level, and the private constructor
 * stops any instance from being made.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioMixerAttributes;

import androidx.annotation.RequiresApi;

import java.util.List;

/**
 * The mixer-attribute calls of AudioManager (API 34), used to run a USB DAC at its own rate.
 */
@RequiresApi(34)
public final class AudioMixerApi {
    private AudioMixerApi() {
    }

    public static AudioFormat getFormat(AudioMixerAttributes attributes) {
        return attributes.getFormat();
    }

    public static List<AudioMixerAttributes> getSupportedMixerAttributes(AudioManager manager, AudioDeviceInfo device) {
        return manager.getSupportedMixerAttributes(device);
    }

    /**
     * Returns the platform's success flag. The preference covers playback with the given
     * attributes on that one device.
     */
    public static boolean setPreferredMixerAttributes(AudioManager manager, AudioAttributes attributes, AudioDeviceInfo device, AudioMixerAttributes mixerAttributes) {
        return manager.setPreferredMixerAttributes(attributes, device, mixerAttributes);
    }

    public static AudioMixerAttributes getPreferredMixerAttributes(AudioManager manager, AudioAttributes attributes, AudioDeviceInfo device) {
        return manager.getPreferredMixerAttributes(attributes, device);
    }

    /**
     * Removes a preference set for that attributes and device pair and returns whether the
     * platform accepted the call.
     */
    public static boolean clearPreferredMixerAttributes(AudioManager manager, AudioAttributes attributes, AudioDeviceInfo device) {
        return manager.clearPreferredMixerAttributes(attributes, device);
    }
}
