package unnamed;

/**
 * A screen that shows library items and can redraw them in place when their data changed (tags
 * edited, artwork found) without loading the list again.
 */
public interface DataChangeListener {
    default void refreshItems() {
    }
}
