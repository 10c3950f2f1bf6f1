package unnamed;

/**
 * Stream properties the platform's metadata reader reports for a file: bit rate in bits per second
 * and sample rate in Hz, 0 when unknown.
 */
public final class TagAudioProps {
    public int bitRate;
    public int sampleRate;
}
