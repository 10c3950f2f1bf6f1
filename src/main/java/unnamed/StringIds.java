/*
 * Table of named int values set once in the static initializer. The fields are not final, so they
 * are not compile-time constants: they can't serve as case labels, every read goes through the
 * field, and any code can reassign them.
 */
package unnamed;

public abstract class StringIds
{
    /**
     * The first 27 fields, from abc_action_bar_home_description to
     * abc_toolbar_collapse_description, take consecutive values in declaration order;
     * search_menu_title stands apart from that run.
     */
    public static int abc_action_bar_home_description;
    public static int abc_action_bar_up_description;
    public static int abc_action_menu_overflow_description;
    public static int abc_action_mode_done;
    public static int abc_activity_chooser_view_see_all;
    public static int abc_activitychooserview_choose_application;
    public static int abc_capital_off;
    public static int abc_capital_on;
    public static int abc_menu_alt_shortcut_label;
    public static int abc_menu_ctrl_shortcut_label;
    public static int abc_menu_delete_shortcut_label;
    public static int abc_menu_enter_shortcut_label;
    public static int abc_menu_function_shortcut_label;
    public static int abc_menu_meta_shortcut_label;
    public static int abc_menu_shift_shortcut_label;
    public static int abc_menu_space_shortcut_label;
    public static int abc_menu_sym_shortcut_label;
    public static int abc_prepend_shortcut_label;
    public static int abc_search_hint;
    public static int abc_searchview_description_clear;
    public static int abc_searchview_description_query;
    public static int abc_searchview_description_search;
    public static int abc_searchview_description_submit;
    public static int abc_searchview_description_voice;
    public static int abc_shareactionprovider_share_with;
    public static int abc_shareactionprovider_share_with_application;
    public static int abc_toolbar_collapse_description;
    public static int search_menu_title;

    static {
        // Each value is written out literally rather than derived from the one before, so
        // inserting a field into the run means renumbering every later assignment by hand.
        StringIds.abc_action_bar_home_description = 2131886080;
        StringIds.abc_action_bar_up_description = 2131886081;
        StringIds.abc_action_menu_overflow_description = 2131886082;
        StringIds.abc_action_mode_done = 2131886083;
        StringIds.abc_activity_chooser_view_see_all = 2131886084;
        StringIds.abc_activitychooserview_choose_application = 2131886085;
        StringIds.abc_capital_off = 2131886086;
        StringIds.abc_capital_on = 2131886087;
        StringIds.abc_menu_alt_shortcut_label = 2131886088;
        StringIds.abc_menu_ctrl_shortcut_label = 2131886089;
        StringIds.abc_menu_delete_shortcut_label = 2131886090;
        StringIds.abc_menu_enter_shortcut_label = 2131886091;
        StringIds.abc_menu_function_shortcut_label = 2131886092;
        StringIds.abc_menu_meta_shortcut_label = 2131886093;
        StringIds.abc_menu_shift_shortcut_label = 2131886094;
        StringIds.abc_menu_space_shortcut_label = 2131886095;
        StringIds.abc_menu_sym_shortcut_label = 2131886096;
        StringIds.abc_prepend_shortcut_label = 2131886097;
        StringIds.abc_search_hint = 2131886098;
        StringIds.abc_searchview_description_clear = 2131886099;
        StringIds.abc_searchview_description_query = 2131886100;
        StringIds.abc_searchview_description_search = 2131886101;
        StringIds.abc_searchview_description_submit = 2131886102;
        StringIds.abc_searchview_description_voice = 2131886103;
        StringIds.abc_shareactionprovider_share_with = 2131886104;
        StringIds.abc_shareactionprovider_share_with_application = 2131886105;
        StringIds.abc_toolbar_collapse_description = 2131886106;
        // This value does not follow the run, so renumbering the run leaves it untouched.
        StringIds.search_menu_title = 2131886645;
    }
}
