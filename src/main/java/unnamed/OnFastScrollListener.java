package unnamed;

/**
 * Told when the user starts and stops dragging a FastScroller handle.
 */
public interface OnFastScrollListener {
    void onScrollStart();

    void onScrollEnd();
}
