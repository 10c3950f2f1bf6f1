package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Two uses share this class. Made with a list, it is the drag callback of an ItemTouchHelper:
 * rows move up and down (no swipe) and every move goes to the list. Made with a CardColorState
 * and an item id, it is what the palette task gets back: state holds the card to tint and id the
 * key under which the found colour is kept.
 */
public final class CardColorHolder extends ItemTouchHelper.Callback {
    public final ItemTouchListener listener;
    public final Object state;
    public final int id;

    public CardColorHolder(ItemTouchListener listener) {
        this.listener = listener;
        this.state = null;
        this.id = 0;
    }

    public CardColorHolder(CardColorState state, int id) {
        this.listener = null;
        this.state = state;
        this.id = id;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return listener != null && listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Rows are dragged by their handle, which starts the drag itself.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (listener != null) {
            listener.onMoveFinished();
        }
    }
}
