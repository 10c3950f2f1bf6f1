package unnamed;

/**
 * One submitted image load: the request, its memory cache key, the network policy bits, the tag
 * it can be paused or cancelled by, and the callback to deliver to (none for a blocking get, kind
 * 0; kind 1 delivers on the main thread).
 */
public final class ImageAction {
    public final ImageLoader loader;
    public final ArtworkImageCallback callback;
    public final ImageRequestSpec request;
    public final int networkPolicy;
    public final String key;
    public final Object tag;
    public final int kind;
    public volatile boolean cancelled;

    public ImageAction(ImageLoader loader, ArtworkImageCallback callback, ImageRequestSpec request, int networkPolicy, String key, Object tag, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.request = request;
        this.networkPolicy = networkPolicy;
        this.key = key;
        this.tag = tag;
        this.kind = kind;
    }

    public final Object getTarget() { return callback; }
}
