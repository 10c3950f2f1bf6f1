package unnamed;

/**
 * A span of bytes (its length, read from a chunk header) and the tracker it is measured for;
 * update records when the span was last touched.
 */
public final class ByteRange {
    public long length;
    public Object tracker;
    public long lastUpdated;
    public boolean foreground;
    public boolean reported;

    public ByteRange(long length) {
        this.length = length;
    }

    public ByteRange(Object tracker) {
        this.tracker = tracker;
    }

    public final void update(boolean foreground, boolean reported, long elapsedRealtime) {
        this.foreground = foreground;
        this.reported = reported;
        this.lastUpdated = elapsedRealtime;
    }
}
