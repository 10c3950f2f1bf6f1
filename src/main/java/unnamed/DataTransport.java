package unnamed;

import android.content.Context;

/**
 * Builder of the image loader: the memory cache and the downloader are each set once, then
 * build makes the loader with the given number of loading threads.
 */
public final class DataTransport {
    public final Context context;
    public final int threads;
    public DelegateHolder memoryCache;
    public DelegateHolder downloader;

    public DataTransport(Context context, int threads) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.threads = threads;
    }

    public final ImageLoader build() {
        if (memoryCache == null) {
            memoryCache = new DelegateHolder(context);
        }
        if (downloader == null) {
            throw new IllegalStateException("Downloader not set.");
        }
        return new ImageLoader(context, memoryCache, downloader, threads);
    }
}
