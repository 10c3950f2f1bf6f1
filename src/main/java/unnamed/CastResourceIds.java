/*
 * Static int fields, one per cast layout name, with consecutive values; they are not final, so
 * other code can reassign them.
 */
package unnamed;

public abstract class CastResourceIds {

    public static int cast_device_chooser_dialog = 2131492894;
    public static int cast_expanded_controller_activity = 2131492895;
    public static int cast_help_text = 2131492896;
    public static int cast_intro_overlay = 2131492897;
    public static int cast_mini_controller = 2131492898;
    public static int cast_tracks_chooser_dialog_layout = 2131492899;
    public static int cast_tracks_chooser_dialog_row_layout = 2131492900;

}
