package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list scroll listeners: RecyclerView's own listener type, with no behaviour of its
 * own.
 */
public abstract class ScrollListenerBase extends RecyclerView.OnScrollListener {
}
