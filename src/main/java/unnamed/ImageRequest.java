/*
 * Mutable holder with public fields for one image load's parameters; it has no methods or defaults
 * of its own.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageRequest {

    public Uri uri;

    public int width;

    public int height;

    public boolean keepAspectRatio;

    public int quality;

    public boolean useCache;

    public Bitmap.Config config;

    public int sampleSize;
}
