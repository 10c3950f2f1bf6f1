package unnamed;

/**
 * A list whose rows can be dragged: onItemMove swaps two positions and answers whether it did,
 * onMoveFinished runs when the drag is released.
 */
public interface ItemTouchListener {
    boolean onItemMove(int from, int to);

    void onMoveFinished();
}
