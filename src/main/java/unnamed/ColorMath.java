package unnamed;

/**
 * Linear mixing of two ARGB colours.
 */
public final class ColorMath {

    private ColorMath() {
    }

    /** Mixes from toward to; ratio 0 gives from, 1 gives to, 0.125 moves an eighth of the way. */
    public static int blendColors(int from, int to, float ratio) {
        return androidx.core.graphics.ColorUtils.blendARGB(from, to, ratio);
    }

    public static int blend(int from, int to, float ratio) {
        return blendColors(from, to, ratio);
    }
}
