package unnamed;

import java.util.Collection;
import java.util.Map;

/** Small collection helpers. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Puts two id -> value entries: id1 -> value1, then id2 -> value2. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putPair(int id1, Map map, String value1, int id2, String value2) {
        map.put(id1, value1);
        map.put(id2, value2);
    }

    /** The size of a collection, or the given default for other iterables (a capacity hint). */
    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
