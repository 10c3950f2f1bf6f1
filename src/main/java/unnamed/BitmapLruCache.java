package unnamed;

import android.util.LruCache;

/**
 * Memory cache of bitmaps by key. maxSize is in bytes and each entry counts its byte size.
 */
public final class BitmapLruCache extends LruCache<String, CachedBitmap> {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, CachedBitmap value) {
        return value.size;
    }
}
