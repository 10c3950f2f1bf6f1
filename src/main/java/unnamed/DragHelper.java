package unnamed;

import androidx.customview.widget.ViewDragHelper;

/**
 * The drag helper of a bottom sheet.
 */
public final class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    /**
     * Moves the settling view one step; true while it has not reached its place yet.
     */
    public boolean continueSettling() {
        return helper.continueSettling(true);
    }
}
