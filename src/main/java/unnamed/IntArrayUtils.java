package unnamed;

/**
 * Int arrays as stored in preferences and preset rows: comma-separated, e.g. {1, -20, 3} gives
 * "1,-20,3"; read back with MultiHolder.parseIntArray. Null gives null.
 */
public final class IntArrayUtils {
    private IntArrayUtils() {
    }

    public static String joinInts(int[] values) {
        if (values == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }
}
