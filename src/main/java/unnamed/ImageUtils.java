package unnamed;

/**
 * Memory cache keys of image requests: the uri, then "resize:WxH" and "centerCrop:G" lines when
 * set. ArtworkLoader looks bitmaps up with keys of this form, so both must stay alike.
 */
public final class ImageUtils {
    /** Shared by the main-thread path of ImageRequestBuilder.into only. */
    public static final StringBuilder keyBuilder = new StringBuilder();

    private ImageUtils() {
    }

    public static String createKey(ImageRequestSpec request, StringBuilder builder) {
        builder.append(request.uri.toString());
        builder.append('\n');
        if (request.hasSize()) {
            builder.append("resize:").append(request.targetWidth).append('x').append(request.targetHeight);
            builder.append('\n');
        }
        if (request.centerCrop) {
            builder.append("centerCrop:").append(request.centerCropGravity);
            builder.append('\n');
        }
        return builder.toString();
    }
}
