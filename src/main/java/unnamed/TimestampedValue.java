package unnamed;

/** A playback state with the position (ms) it was taken at; -1 while buffering. */
public final class TimestampedValue {
    public PlaybackState2 value;
    public long timestamp;

    public TimestampedValue(PlaybackState2 value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
