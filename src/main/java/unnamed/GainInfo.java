package unnamed;

/** ReplayGain values (dB) read from a song's tags; NaN where a tag is absent. */
public final class GainInfo {
    public float trackGain = Float.NaN;
    public float albumGain = Float.NaN;
}
