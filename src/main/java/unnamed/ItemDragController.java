package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags one list item (selected) with the finger: startX/startY is where the drag began, dx/dy how
 * far it went. While the item is held past the list's edge the list scrolls (TaskRunnable3 kind
 * 21 is that step).
 */
public final class ItemDragController {
    public final RecyclerView recyclerView;
    public final DragCallback callback;
    public final TaskRunnable3 scrollRunnable = new TaskRunnable3(21, this);
    public RecyclerView.ViewHolder selected;
    public float startX;
    public float startY;
    public float dx;
    public float dy;
    public long scrollStartTime = Long.MIN_VALUE;
    public Rect itemBounds;

    public ItemDragController(RecyclerView recyclerView, DragCallback callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    /**
     * Moves the dragged item to the place of the item now under its centre, if another one is.
     */
    public void moveIfNeeded(RecyclerView.ViewHolder holder) {
        if (recyclerView.isLayoutRequested()) {
            return;
        }
        View itemView = holder.itemView;
        float centerX = startX + dx + itemView.getWidth() / 2.0f;
        float centerY = startY + dy + itemView.getHeight() / 2.0f;
        View under = recyclerView.findChildViewUnder(centerX, centerY);
        if (under == null || under == itemView) {
            return;
        }
        RecyclerView.ViewHolder target = recyclerView.getChildViewHolder(under);
        if (target.getAdapterPosition() != RecyclerView.NO_POSITION && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            callback.onMove(recyclerView, holder, target);
        }
    }
}
