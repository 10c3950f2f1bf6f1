package unnamed;

import android.widget.ListView;

/**
 * Scrolls a drop-down list while a drag stays near its edge; TaskRunnable3 kind 0 is its step.
 */
public final class ListAutoScroller {
    public final DropDownList target;
    public final ListView listView;
    public final RampScroller scroller = new RampScroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(DropDownList target) {
        this.target = target;
        this.listView = target;
    }

    /**
     * Whether the list can still move in the scroller's direction.
     */
    public boolean shouldAnimate() {
        float velocity = scroller.velocity;
        return velocity != 0.0f && listView.canScrollList(velocity > 0.0f ? 1 : -1);
    }
}
