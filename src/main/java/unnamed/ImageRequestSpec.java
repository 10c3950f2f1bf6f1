package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One image request as submitted: where the image is, the size wanted (0 = as is), whether it is
 * cropped to fill that size (centerCropGravity, 17 = centre), whether it may only shrink, the
 * bitmap format (null = the decoder's) and the priority.
 */
public final class ImageRequestSpec {
    public final Uri uri;
    public final int targetWidth;
    public final int targetHeight;
    public final boolean centerCrop;
    public final int centerCropGravity;
    public final boolean onlyScaleDown;
    public final Bitmap.Config config;
    public final int priority;

    public ImageRequestSpec(Uri uri, int targetWidth, int targetHeight, boolean centerCrop, int centerCropGravity, boolean onlyScaleDown, Bitmap.Config config, int priority) {
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.centerCrop = centerCrop;
        this.centerCropGravity = centerCropGravity;
        this.onlyScaleDown = onlyScaleDown;
        this.config = config;
        this.priority = priority;
    }

    public final boolean hasSize() {
        return targetWidth != 0 || targetHeight != 0;
    }
}
