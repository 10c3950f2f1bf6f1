package unnamed;

import android.graphics.Color;

/**
 * Colour arithmetic on ARGB ints: alpha replacement, compositing, luminance and blending.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** Replaces the alpha byte of the colour, keeping its RGB; alpha runs from 0 to 255. */
    public static int setAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    /** Composites the foreground colour over the background colour (source-over). */
    public static int compositeColors(int foreground, int background) {
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }

    /** Relative luminance of the colour, from 0 for black to 1 for white. */
    public static double luminance(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color);
    }

    /**
     * Mixes the two colours channel by channel, alpha included; ratio 0 gives from, 1 gives to.
     */
    public static int blendColors(int from, float ratio, int to) {
        return androidx.core.graphics.ColorUtils.blendARGB(from, to, ratio);
    }

    /**
     * Composites over, with its alpha scaled by opacity, on top of under; an opaque over at
     * opacity 0.09 lays a 9% veil of it on under.
     */
    public static int blendColor(int under, float opacity, int over) {
        int alpha = Math.round(Color.alpha(over) * opacity);
        return compositeColors(setAlpha(over, alpha), under);
    }
}
