package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The drag helper's state TaggedRunnable kind 4 reads: the list it serves and the items still
 * settling after a drag or swipe.
 */
public final class ItemTouchHelper {
    public RecyclerView recyclerView;
    public final ArrayList<DragItem> pendingItems = new ArrayList<>();

    /** Posts a kind-4 check that waits for running item animations before settling the item. */
    public void postDispatchSwipe(DragItem item, int swipeDir) {
        recyclerView.post(new TaggedRunnable(this, item, swipeDir));
    }
}
