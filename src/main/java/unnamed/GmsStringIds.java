/*
 * Holds one public static int field, which any code can read or reassign.
 */
package unnamed;

public abstract class GmsStringIds {
    public static int common_google_play_services_unknown_issue = 2131886244;
}
