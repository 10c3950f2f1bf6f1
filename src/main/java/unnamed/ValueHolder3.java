package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps an {@link AccessibilityNodeInfo.CollectionItemInfo}.
 */
public final class ValueHolder3 implements Callback2 {
    public final Object info;

    /**
     * Obtains a new wrapped collection item info.
     *
     * @param rowIndex     The row index of the item in the collection.
     * @param rowSpan      The number of rows the item spans.
     * @param columnIndex  The column index of the item in the collection.
     * @param columnSpan   The number of columns the item spans.
     * @param heading      Whether the item is a heading.
     * @param selected     Whether the item is selected.
     */
    public static ValueHolder3 obtain(int rowIndex, int rowSpan, int columnIndex,
                                      int columnSpan, boolean heading, boolean selected) {
        // Builds the platform CollectionItemInfo from the six values and wraps it.
        return new ValueHolder3(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan,
                        heading, selected));
    }

    public ValueHolder3(Object info) {
        this.info = info;
    }

    /**
     * Returns the object given to the constructor as is, typed as Object.
     */
    @Override
    public Object get() {
        return info;
    }
}
