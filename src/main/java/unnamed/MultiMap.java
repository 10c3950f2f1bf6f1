package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that can be frozen: while isMutable is false, changing it throws. AppUtils3.mergeMaps
 * copies a frozen map before merging into it.
 */
public final class MultiMap extends LinkedHashMap<Object, Object> {
    public boolean isMutable;

    public MultiMap() {
        this.isMutable = true;
    }

    public MultiMap(Map<?, ?> other) {
        super(other);
        this.isMutable = true;
    }

    public void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    public void makeImmutable() {
        this.isMutable = false;
    }

    @Override
    public Object put(Object key, Object value) {
        ensureMutable();
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<?, ?> map) {
        ensureMutable();
        super.putAll(map);
    }

    @Override
    public Object remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }
}
