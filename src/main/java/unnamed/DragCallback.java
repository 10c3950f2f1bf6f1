package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a dragged list item does: the move itself (onMove) and how fast the list scrolls while
 * the item is held past its edge.
 */
public abstract class DragCallback {
    /**
     * Moves the item of from to the place of to; true when it moved.
     */
    public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to);

    /**
     * The scroll step for an item of viewSize that is outOfBounds pixels past the edge, growing
     * with the time held (full speed after 2 s) up to 20 dp per step.
     */
    public int interpolateScroll(RecyclerView recyclerView, int viewSize, int outOfBounds, long msSinceStartScroll) {
        int maxScroll = Math.round(20 * recyclerView.getResources().getDisplayMetrics().density);
        int direction = (int) Math.signum(outOfBounds);
        float outOfBoundsRatio = Math.min(1.0f, Math.abs(outOfBounds) / (float) viewSize);
        float capped = direction * maxScroll * (float) Math.pow(outOfBoundsRatio - 1.0f, 5) + direction * maxScroll;
        float timeRatio = msSinceStartScroll > 2000 ? 1.0f : msSinceStartScroll / 2000.0f;
        int value = (int) (capped * timeRatio * timeRatio * timeRatio * timeRatio * timeRatio);
        if (value == 0) {
            return outOfBounds > 0 ? 1 : -1;
        }
        return value;
    }
}
