/*
 * Groups integer attribute identifiers under readable names: alpha, a set of font-provider
 * settings, font style, weight and variation settings, and a few scrolling, matching and index
 * attributes.
 */
package unnamed;

/**
 * The class is abstract and has only static fields, so it is used only through those fields. The
 * fields are not final, so they are not compile-time constants and can be reassigned at run time.
 */
public abstract class AttrIds2 {
    public static int alpha = 2130968627;

    public static int font = 2130969266;
    public static int fontProviderAuthority = 2130969268;

    public static int fontProviderCerts = 2130969269;
    public static int fontProviderFallbackQuery = 2130969270;

    public static int fontProviderFetchStrategy = 2130969271;
    public static int fontProviderFetchTimeout = 2130969272;

    public static int fontProviderPackage = 2130969273;
    public static int fontProviderQuery = 2130969274;

    public static int fontProviderSystemFontFamily = 2130969275;

    public static int fontStyle = 2130969276;

    public static int fontVariationSettings = 2130969277;

    public static int fontWeight = 2130969278;

    public static int lStar = 2130969407;

    public static int nestedScrollViewStyle = 2130969749;

    public static int queryPatterns = 2130969837;
    public static int shortcutMatchRequired = 2130969908;
    public static int ttcIndex = 2130970230;
}
