package unnamed;

/**
 * Default widget colours: black background, white titles, grey details. a, b and c are the same
 * three values, used when the configure screen resets them.
 */
public final class ColorDefaults {
    public static final int BACKGROUND = 0xFF000000;
    public static final int PRIMARY = 0xFFFFFFFF;
    public static final int SECONDARY = 0xFFBDBDBD;

    public static final int a = BACKGROUND;
    public static final int b = PRIMARY;
    public static final int c = SECONDARY;

    private ColorDefaults() {
    }
}
