package unnamed;

/**
 * One timed line of lyrics: the time in milliseconds at which it starts and its text. Lines sort by
 * time, so a parsed file with tags out of order still plays in order.
 */
public final class LyricLine implements Comparable<LyricLine> {
    public final long time;
    public final String text;

    public LyricLine(long time, String text) {
        this.time = time;
        this.text = text;
    }

    @Override
    public int compareTo(LyricLine other) {
        return Long.compare(this.time, other.time);
    }
}
