package unnamed;

/**
 * Time spans in the unit the image loader's connections take (milliseconds).
 */
public final class Durations {
    private Durations() {
    }

    public static int seconds(long seconds) {
        long millis = seconds * 1000L;
        if (millis < 0L || millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout out of range: " + seconds + "s");
        }
        return (int) millis;
    }
}
