/*
 * Each RecyclerView_ field holds a position, 0 through 11, in the twelve-entry RecyclerView array,
 * naming the attribute stored at that slot.
 */
package unnamed;

public abstract class RecyclerViewAttrs {
    public static int RecyclerView_android_orientation = 0;
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;

    /**
     * Entry order must match the index fields above; reordering one without the other makes those
     * positions read the wrong attribute.
     */
    public static int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969428, 2130969853, 2130969938, 2130969962};
}
