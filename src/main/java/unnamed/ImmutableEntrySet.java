/*
 * Presents a map's entries as an immutable set. Membership is checked through the map's own
 * lookup, while iteration and array copying go through the list view built by asList.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSetBase {

    public final transient EmptyMaps map;
    public final transient Object[] entries;
    /**
     * Size as given by the caller. It is not derived from entries.length.
     */
    public final transient int count;

    public ImmutableEntrySet(EmptyMaps emptyMaps, Object[] entries, int count) {
        this.map = emptyMaps;
        this.entries = entries;
        this.count = count;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object key = entry.getKey();
        Object value = entry.getValue();
        // A null value never matches, so an entry holding null is reported absent even if its key
        // maps to null.
        return value != null && value.equals(this.map.get(key));
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        // Copying and iteration both go through list(), so element order follows the
        // EntryListView.
        return list().copyIntoArray(array);
    }

    @Override
    public final Iterator iterator() {
        return list().listIterator(0);
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final BillingUtils asList() {
        return new EntryListView(this);
    }
}
