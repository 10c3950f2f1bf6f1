package unnamed;

/**
 * Lays a colour over another one.
 */
public final class ColorBlend {

    private ColorBlend() {
    }

    /** Composites over on top of under; an opaque over gives over, a clear one gives under. */
    public static int composite(int under, int over) {
        return androidx.core.graphics.ColorUtils.compositeColors(over, under);
    }
}
