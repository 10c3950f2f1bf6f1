/*
 * Keeps inflated colour state lists by Resources key, then by resource id, behind one lock. The
 * outer map holds its keys weakly, so a key's entries can be dropped once that key is no longer
 * otherwise reachable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/** Inflated ColorStateLists by Resources and theme, then by resource id (ContextHelper.getColorStateList). */
public final class ColorStateListCache {
    public static final Object lock = new Object();
    public static final WeakHashMap<ResourceKey, SparseArray<CacheEntry>> cache = new WeakHashMap<>(0);
    public static final ThreadLocal<TypedValue> tempTypedValue = new ThreadLocal<>();

    private ColorStateListCache() {
    }

    public static void addToCache(ResourceKey key, int id, ColorStateList value, Resources.Theme theme) {
        synchronized (lock) {
            SparseArray<CacheEntry> entries = cache.get(key);
            if (entries == null) {
                entries = new SparseArray<>();
                cache.put(key, entries);
            }
            // The live configuration is copied into the entry, and a null theme is recorded as
            // hash 0.
            entries.append(id, new CacheEntry(value, new Configuration(key.resources.getConfiguration()), theme == null ? 0 : theme.hashCode()));
        }
    }
}
