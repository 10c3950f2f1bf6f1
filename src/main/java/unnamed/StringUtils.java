package unnamed;

/**
 * String building helpers shared by the app (concatenation, builders), and the ordinal of an enum
 * value kept as an int (value - 1; 0 stands for no value).
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder builderOf(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder builderOf(String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        return sb;
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }

    public static String appendAndBuild(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** Gives label1 + value1 + label2 + value2, e.g. ("Index:", 5, ", Size:", 3) -> "Index:5, Size:3". */
    public static String format(int value1, String label1, int value2, String label2) {
        return label1 + value1 + label2 + value2;
    }

    /** The ordinal of an enum value kept as an int, 1 for the first constant. */
    public static int orderOf(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    /** The int values of an enum of count constants: 1..count. */
    public static int[] ordinalsOf(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int getTypeIndex(Enum<?> value) {
        return value.ordinal();
    }
}
