package unnamed;

/**
 * Helpers for playback states kept as ints: a state is PlaybackState2's ordinal + 1 (1 = none,
 * 2 = stopped), as MusicService.getPlaybackState() gives it.
 */
public final class BitUtils {
    private BitUtils() {
    }

    public static PlaybackState2 toState(int state) {
        return state <= 0 ? null : PlaybackState2.values()[state - 1];
    }

    public static boolean isPlaying(int state) {
        return state > 0 && PlaybackState2.isPlaying(toState(state));
    }

    public static boolean areEqual(int state1, int state2) {
        return state1 == state2;
    }

    /** The preference key of one widget: prefix + widget id, e.g. "widgetBackground_12". */
    public static String prefixedKey(int id, String prefix) {
        return prefix + id;
    }

    /**
     * The error for an entry of a listener list that is not of the type it must be (the entry at
     * index is named in the message).
     */
    public static RuntimeException indexError(java.util.List<?> items, int index) {
        Object item = items.get(index);
        return new ClassCastException((item == null ? "null" : item.getClass().getName()) + " at index " + index);
    }
}
