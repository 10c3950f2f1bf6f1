/*
 * Mutable pair of an int index and a long timestamp, both set by the constructor.
 */
package unnamed;

public final class IndexedTimestamp {
    public int index;
    public long timestamp;

    public IndexedTimestamp(int index, long timestamp) {
        this.index = index;
        this.timestamp = timestamp;
    }
}
