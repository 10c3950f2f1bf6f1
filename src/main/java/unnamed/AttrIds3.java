package unnamed;

/**
 * Holds the theme attribute ids of appcompat that the app resolves against the current theme.
 */
public abstract class AttrIds3 {
    public static int actionOverflowButtonStyle = androidx.appcompat.R.attr.actionOverflowButtonStyle;
    public static int colorAccent = androidx.appcompat.R.attr.colorAccent;
    public static int colorPrimary = androidx.appcompat.R.attr.colorPrimary;
}
