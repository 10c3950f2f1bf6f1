package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The image loader ArtworkLoader builds once (through DataTransport): requests made with load or
 * an ImageRequestBuilder go through the memory cache, then the dispatcher's threads, and are
 * delivered on the main thread to their callback unless cancelled or replaced meanwhile. One
 * callback has at most one request running.
 */
public final class ImageLoader {
    /** Changes a request before it is submitted; the loader uses it as is. */
    public interface RequestTransformer {
        RequestTransformer IDENTITY = new RequestTransformer() {
            @Override
            public ImageRequestSpec transform(ImageRequestSpec request) {
                return request;
            }
        };

        ImageRequestSpec transform(ImageRequestSpec request);
    }

    public final Context context;
    public final DelegateHolder cache;
    public final DelegateHolder downloader;
    public final ImageStats stats;
    public final ImageDispatcher dispatcher;
    public final RequestTransformer transformer = RequestTransformer.IDENTITY;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<ArtworkImageCallback, ImageAction> targetToAction = new WeakHashMap<>();

    public ImageLoader(Context context, DelegateHolder cache, DelegateHolder downloader, int threads) {
        this.context = context;
        this.cache = cache;
        this.downloader = downloader;
        this.stats = new ImageStats();
        this.dispatcher = new ImageDispatcher(this, threads);
    }

    /**
     * A null path gives a request that loads nothing; an empty one is refused.
     */
    public final ImageRequestBuilder load(String path) {
        if (path == null) {
            return new ImageRequestBuilder(this, null);
        }
        if (path.trim().length() == 0) {
            throw new IllegalArgumentException("Path must not be empty.");
        }
        return new ImageRequestBuilder(this, Uri.parse(path));
    }

    /** Main thread only. */
    public final void submit(ImageAction action) {
        ArtworkImageCallback callback = action.callback;
        if (callback != null) {
            ImageAction previous = targetToAction.put(callback, action);
            if (previous != null && previous != action) {
                previous.cancelled = true;
            }
        }
        dispatcher.submit(action);
    }

    /** Main thread only. */
    public final void cancelRequest(ArtworkImageCallback callback) {
        ImageAction action = targetToAction.remove(callback);
        if (action != null) {
            action.cancelled = true;
        }
    }

    /** Main thread only. */
    public final void cancelTag(Object tag) {
        for (ImageAction action : new ArrayList<>(targetToAction.values())) {
            if (action.tag == tag) {
                cancelRequest(action.callback);
            }
        }
        dispatcher.handler.sendMessage(dispatcher.handler.obtainMessage(2, tag));
    }

    /** Runs on the main thread once an action's load finished. */
    final void deliver(ImageAction action, Bitmap bitmap) {
        if (action.cancelled || action.callback == null || targetToAction.get(action.callback) != action) {
            return;
        }
        targetToAction.remove(action.callback);
        if (bitmap != null) {
            action.callback.onBitmapLoaded(bitmap);
        } else {
            action.callback.onLoadFailed();
        }
    }

    /** Delivers a finished load to one action (main thread); the source and error are not used. */
    final void deliverAction(Bitmap bitmap, int loadedFrom, ImageAction action, Exception error) { deliver(action, bitmap); }

    final void enqueueAndSubmit(ImageAction action) { submit(action); }

    final void cancelExisting(Object target) { cancelRequest((ArtworkImageCallback) target); }
}
