package unnamed;

/**
 * Lays one colour over another.
 */
public final class ColorBlend {

    private ColorBlend() {
    }

    /**
     * Composites over on top of under (source-over), as SettingsActivity does for the status
     * padding: a translucent over tints under, an opaque one hides it.
     */
    public static int composite(int over, int under) {
        return androidx.core.graphics.ColorUtils.compositeColors(over, under);
    }
}
