package unnamed;

import android.view.View;

/**
 * Follows a bottom sheet while it settles to targetState; TaskRunnable3 kind 5 is its step.
 */
public final class SettleTracker {
    public final Object behavior;
    public final View sheet;
    public final DragHelper dragHelper;
    public final TaskRunnable3 step = new TaskRunnable3(5, this);
    public int targetState;
    public boolean settlePosted;

    public SettleTracker(Object behavior, View sheet, DragHelper dragHelper) {
        this.behavior = behavior;
        this.sheet = sheet;
        this.dragHelper = dragHelper;
    }

    /**
     * Posts the next settle step towards state, once.
     */
    public void settleTo(int state) {
        this.targetState = state;
        if (!this.settlePosted) {
            this.settlePosted = true;
            this.sheet.postOnAnimation(this.step);
        }
    }
}
