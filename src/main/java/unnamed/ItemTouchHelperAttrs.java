/*
 * Holds one static, non-final int resource identifier.
 */
package unnamed;

public abstract class ItemTouchHelperAttrs {
    public static int item_touch_helper_previous_elevation = 2131296656;
}
