/*
 * Counts memory cache hits and misses on a background handler thread of their own. Callers send
 * message 0 or 1 to handler, and only that thread increments the counters; they are volatile, so
 * other threads read the latest values.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Counts memory cache hits (message 0) and misses (message 1) of the image loader, off the main
 * thread.
 */
public final class ImageStats {
    public final Handler handler;
    public volatile long cacheHits;
    public volatile long cacheMisses;

    public ImageStats() {
        HandlerThread thread = new HandlerThread("image-stats", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    cacheHits++;
                } else if (msg.what == 1) {
                    cacheMisses++;
                }
                // Any other code is consumed and not counted.
                return true;
            }
        });
    }
}
