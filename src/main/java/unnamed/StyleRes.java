package unnamed;

/**
 * Holds appcompat's theme overlay style ids that the player's toolbar popup uses.
 */
public abstract class StyleRes {
    public static int ThemeOverlay_AppCompat_Dark = androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark;
    public static int ThemeOverlay_AppCompat_Light = androidx.appcompat.R.style.ThemeOverlay_AppCompat_Light;
}
