/*
 * Copies each colour resource id from R.color into a static int field when the class is first
 * loaded. The class is abstract and declares no members to implement, so it serves only as a
 * holder of these ids.
 */
package unnamed;

/**
 * Holds the app's colour resource ids (res/values/colors_res1.xml). The *_text_dark colours are
 * text for a light background; the widget colours named *_dark are for the dark theme.
 */
public abstract class ColorIds {
    /**
     * Most names come as a _dark and _light pair; statusBarColor is the exception. The fields are
     * not final, so a later read gives whatever was last assigned, not necessarily the R.color id.
     */
    public static int control_disabled_dark = com.draravel.omnia.R.color.control_disabled_dark;
    public static int control_disabled_light = com.draravel.omnia.R.color.control_disabled_light;
    public static int control_normal_dark = com.draravel.omnia.R.color.control_normal_dark;
    public static int control_normal_light = com.draravel.omnia.R.color.control_normal_light;
    public static int primary_text_dark = com.draravel.omnia.R.color.primary_text_dark;
    public static int primary_text_light = com.draravel.omnia.R.color.primary_text_light;
    public static int secondary_text_dark = com.draravel.omnia.R.color.secondary_text_dark;
    public static int secondary_text_light = com.draravel.omnia.R.color.secondary_text_light;
    public static int statusBarColor = com.draravel.omnia.R.color.statusBarColor;
    public static int switch_thumb_disabled_dark = com.draravel.omnia.R.color.switch_thumb_disabled_dark;
    public static int switch_thumb_disabled_light = com.draravel.omnia.R.color.switch_thumb_disabled_light;
    public static int switch_thumb_normal_dark = com.draravel.omnia.R.color.switch_thumb_normal_dark;
    public static int switch_thumb_normal_light = com.draravel.omnia.R.color.switch_thumb_normal_light;
    public static int text_disabled_dark = com.draravel.omnia.R.color.text_disabled_dark;
    public static int text_disabled_light = com.draravel.omnia.R.color.text_disabled_light;
}
