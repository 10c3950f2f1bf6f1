package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An item being dragged or swiped back into place by ItemTouchHelper.
 */
public final class DragItem {
    public final RecyclerView.ViewHolder holder;
    public boolean stopped;
    public boolean active;

    public DragItem(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }
}
