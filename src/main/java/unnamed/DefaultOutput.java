package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The device's default audio output: its native sample rate, its maker (lower case), and the
 * sample rates the audio settings offer (filled once by AudioFragment).
 */
public final class DefaultOutput {
    public static ArrayList<Integer> sampleRates;
    public static final String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);

    private DefaultOutput() {
    }

    /** The output's native rate as the audio system reports it, else the music stream's, else 44100. */
    public static int getNativeSampleRate(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            String rate = manager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            if (rate != null) {
                try {
                    int value = Integer.parseInt(rate);
                    if (value > 0) {
                        return value;
                    }
                } catch (NumberFormatException e) {
                    Logger2.reportException(e);
                }
            }
        }
        int rate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
        return rate > 0 ? rate : 44100;
    }
}
