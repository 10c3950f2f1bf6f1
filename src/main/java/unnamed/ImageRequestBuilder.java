/*
 * Collects the options for one image load in an ImageRequest, then turns them into an
 * ImageRequestSpec and hands it to the ImageLoader. The setters only change this builder's fields,
 * and createRequest checks them and fills in defaults. get must run off the main thread and
 * returns the Bitmap from BitmapLoader directly. into must run on the main thread: it answers from
 * the memory cache when the key is there and otherwise submits an ImageAction. onlyScaleDown needs
 * resize to have been called first, and setTag accepts only one tag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageRequestBuilder {
    /**
     * Shared by every builder in the process and incremented once per createRequest call.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger();
    public Object tag;
    public final ImageLoader picasso;
    public final ImageRequest requestData;

    public ImageRequestBuilder(ImageLoader picasso, Uri uri) {
        Objects.requireNonNull(picasso);
        this.picasso = picasso;
        // The request starts with the given uri, which may be null, and no bitmap config; get and
        // into both treat a null uri as nothing to load.
        ImageRequest imageRequest = new ImageRequest();
        imageRequest.uri = uri;
        imageRequest.config = null;
        this.requestData = imageRequest;
    }

    /**
     * Stores RGB_565 as the config, which createRequest copies into the spec.
     */
    public final void setRgb565() {
        Bitmap.Config config = Bitmap.Config.RGB_565;
        if (config == null) {
            throw new IllegalArgumentException("config == null");
        }
        this.requestData.config = config;
    }

    /**
     * Checks the options, writes the default quality back into requestData so later calls see it,
     * and copies the fields into a new ImageRequestSpec.
     */
    public final ImageRequestSpec createRequest(long startNanos) {
        requestCounter.getAndIncrement();
        ImageRequest imageRequest = this.requestData;
        // Center crop needs at least one side from resize. For example, keepAspectRatio with width
        // 100 and height 0 passes, but 0 and 0 throws.
        if (imageRequest.keepAspectRatio && imageRequest.width == 0 && imageRequest.height == 0) {
            throw new IllegalStateException("Center crop requires calling resize with positive width and height.");
        }
        // A quality of 0 counts as unset and becomes 2.
        if (imageRequest.quality == 0) {
            imageRequest.quality = 2;
        }
        ImageRequestSpec om = new ImageRequestSpec(imageRequest.uri, imageRequest.width, imageRequest.height, imageRequest.keepAspectRatio, imageRequest.sampleSize, imageRequest.useCache, imageRequest.config, imageRequest.quality);
        ImageLoader loader = this.picasso;
        // Each getClass call throws NullPointerException if the loader or its transformer is null,
        // so a missing transformer fails here before the spec is returned.
        loader.getClass();
        loader.transformer.getClass();
        return om;
    }

    /**
     * Returns null for a null uri before createRequest runs, so the counter is not incremented in
     * that case.
     */
    public final Bitmap get() {
        long nanoTime = System.nanoTime();
        StringBuilder sharedBuilder = ImageUtils.keyBuilder;
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Method call should not happen from the main thread.");
        } else if (this.requestData.uri == null) {
            return null;
        } else {
            ImageRequestSpec createRequest = createRequest(nanoTime);
            // The key is built in a fresh StringBuilder, which leaves the shared ImageUtils
            // builder to the main-thread path in into.
            String key = ImageUtils.createKey(createRequest, new StringBuilder());
            ImageLoader loader = this.picasso;
            // No callback is attached, because the Bitmap goes straight back to the caller through
            // load().
            ImageAction action = new ImageAction(loader, (ArtworkImageCallback) null, createRequest, this.networkPolicyFlags, key, this.tag, 0);
            ImageLoader imageLoader = this.picasso;
            return BitmapLoader.create(imageLoader, imageLoader.dispatcher, imageLoader.cache, imageLoader.stats, action).load();
        }
    }

    /**
     * Must be called on the main thread. With a null uri it only cancels whatever request is
     * pending for this callback and returns.
     */
    public final void into(ArtworkImageCallback artworkImageCallback) {
        long nanoTime = System.nanoTime();
        StringBuilder sharedBuilder = ImageUtils.keyBuilder;
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Uri uri = this.requestData.uri;
            ImageLoader loader = this.picasso;
            if (uri == null) {
                loader.cancelRequest(artworkImageCallback);
                return;
            }
            if (noFade) {
                artworkImageCallback.animate = false;
            }
            ImageRequestSpec createRequest = createRequest(nanoTime);
            // The shared builder is reused across calls. setLength(0) after createKey empties it
            // for the next call, and this relies on into running only on the main thread.
            StringBuilder keyBuilder = ImageUtils.keyBuilder;
            String key = ImageUtils.createKey(createRequest, keyBuilder);
            keyBuilder.setLength(0);
            ImageStats stats = loader.stats;
            // Reports the lookup to the stats handler: message 0 for a cache hit and 1 for a miss.
            Bitmap cached = loader.cache.getBitmap(key);
            if (cached != null) {
                stats.handler.sendEmptyMessage(0);
            } else {
                stats.handler.sendEmptyMessage(1);
            }
            // On a hit, any earlier request for the same callback is cancelled and the cached
            // Bitmap is delivered at once, so no action is submitted.
            if (cached != null) {
                loader.cancelRequest(artworkImageCallback);
                artworkImageCallback.onBitmapLoaded(cached);
                return;
            }
            int flags = this.networkPolicyFlags;
            Object requestTag = this.tag;
            ImageLoader imageLoader = this.picasso;
            // On a miss, the action carries the current network policy flags and tag, so any
            // setter called after into does not affect it.
            loader.submit(new ImageAction(imageLoader, artworkImageCallback, createRequest, flags, key, requestTag, 1));
            return;
        }
        throw new IllegalStateException("Method call should happen from the main thread.");
    }

    public final void setNetworkPolicy(int... policies) {
        // Bit 4 is set even when no policies are passed, and earlier bits are kept because each
        // step ORs. For example, setNetworkPolicy(1, 3) after a fresh builder gives 4 | 1 | 4 = 5.
        this.networkPolicyFlags |= 4;
        if (policies.length > 0) {
            for (int policy : policies) {
                if (policy != 0) {
                    // Policies 1, 2 and 3 map to the flag bits 1, 2 and 4
                    int flag = 1;
                    if (policy != 1) {
                        flag = 2;
                        if (policy != 2) {
                            if (policy != 3) {
                                // Any value other than 0 to 3 raises NullPointerException, and
                                // flags from earlier arguments stay set. For example, (1, 7)
                                // leaves bit 1 on before throwing.
                                throw null;
                            }
                            flag = 4;
                        }
                    }
                    this.networkPolicyFlags = flag | this.networkPolicyFlags;
                } else {
                    // A 0 is rejected with the same partial effect: arguments before it have
                    // already been ORed in.
                    throw new IllegalArgumentException("Network policy cannot be null.");
                }
            }
        }
    }

    public final void onlyScaleDown() {
        ImageRequest imageRequest = this.requestData;
        // Requires resize first, because both sides still being 0 means no target size was set.
        if (imageRequest.height == 0 && imageRequest.width == 0) {
            throw new IllegalStateException("onlyScaleDown can not be applied without resize");
        }
        imageRequest.useCache = true;
    }

    /**
     * Either side may be 0 but not both, and negatives are rejected. resize(200, 0) is accepted,
     * while resize(0, 0) and resize(-1, 50) throw.
     */
    public final void resize(int width, int height) {
        if (width < 0) {
            throw new IllegalArgumentException("Width must be positive number or 0.");
        } else if (height < 0) {
            throw new IllegalArgumentException("Height must be positive number or 0.");
        } else if (height == 0 && width == 0) {
            throw new IllegalArgumentException("At least one dimension has to be positive number.");
        } else {
            ImageRequest imageRequest = this.requestData;
            imageRequest.width = width;
            imageRequest.height = height;
        }
    }

    /**
     * Set by noFade: the image is shown at once rather than faded in.
     */
    public boolean noFade;

    public final void noFade() {
        this.noFade = true;
    }

    /**
     * Bitmask passed into each ImageAction. setNetworkPolicy only adds bits, and nothing in this
     * class clears them.
     */
    public int networkPolicyFlags = 0;

    /**
     * Accepts a non-null tag once. A second call throws IllegalStateException even when it passes
     * the same object.
     */
    public final void setTag(Object newTag) {
        if (newTag == null) {
            throw new IllegalArgumentException("Tag invalid.");
        } else if (this.tag == null) {
            this.tag = newTag;
        } else {
            throw new IllegalStateException("Tag already set.");
        }
    }
}
