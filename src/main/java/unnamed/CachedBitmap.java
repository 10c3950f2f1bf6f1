package unnamed;

import android.graphics.Bitmap;

/**
 * A bitmap in the memory cache together with its size in bytes.
 */
public final class CachedBitmap {
    public final Bitmap bitmap;
    public final int size;

    public CachedBitmap(Bitmap bitmap, int size) {
        this.bitmap = bitmap;
        this.size = size;
    }
}
