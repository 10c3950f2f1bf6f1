package unnamed;

/**
 * Holds the material theme attribute ids that the elevation overlay resolves.
 */
public abstract class ThemeAttrs {
    public static int colorSurface = com.google.android.material.R.attr.colorSurface;
    public static int elevationOverlayAccentColor = com.google.android.material.R.attr.elevationOverlayAccentColor;
    public static int elevationOverlayColor = com.google.android.material.R.attr.elevationOverlayColor;
    public static int elevationOverlayEnabled = com.google.android.material.R.attr.elevationOverlayEnabled;
}
