/*
 * Table of style resource ids for the app's light and dark themes, notification text and titles,
 * the toolbar, the switch, and rating bar and indicator widgets. The fields are public static but
 * not final, so any code can reassign them at runtime.
 */
package unnamed;

public abstract class StyleIds {
    /**
     * Each value is an Android style resource id, passed wherever a style is applied by id.
     */
    public static int AppTheme_Dark = 2131951627;
    public static int AppTheme_Light = 2131951628;
    public static int NotificationText = 2131951962;
    public static int NotificationText_Dark = 2131951963;
    public static int NotificationTitle = 2131951964;
    public static int NotificationTitle_Dark = 2131951965;
    public static int SwitchCompactStyle = 2131952165;
    public static int ToolbarStyle = 2131952696;
    public static int ToolbarTitleTextAppearance = 2131952697;
    public static int Widget_DiscreteIndicatorTextAppearance = 2131952784;
    public static int Widget_MaterialRatingBar_RatingBar = 2131953210;
    public static int Widget_MaterialRatingBar_RatingBar_Indicator = 2131953211;
    public static int Widget_MaterialRatingBar_RatingBar_Indicator_Small = 2131953212;
    public static int Widget_MaterialRatingBar_RatingBar_Small = 2131953213;
}
