package unnamed;

/**
 * A USB audio output found by BassPlayer.initDevice: its highest mixer rate, the rate chosen for
 * playback and the device's name.
 */
public final class AudioFeature {
    public final int maxSampleRate;
    public final int sampleRate;
    public final String name;

    public AudioFeature(int maxSampleRate, int sampleRate, String name) {
        this.maxSampleRate = maxSampleRate;
        this.sampleRate = sampleRate;
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " [" + sampleRate + " Hz, max " + maxSampleRate + " Hz]";
    }
}
