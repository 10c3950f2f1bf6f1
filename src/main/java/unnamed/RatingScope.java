package unnamed;

import java.util.HashMap;

/**
 * A setting of the copied Firebase measurement code with the values cached for it. flush() drops
 * the cache, so values kept for an earlier setting are not used for a new one.
 */
public final class RatingScope extends ConfiguredBase {
    public String currentValue;
    public final HashMap<String, Object> cache = new HashMap<>();

    public RatingScope(ConfigHolder config) {
        super(config);
    }

    public void flush() {
        checkOnWorkerThread();
        this.cache.clear();
    }
}
