package unnamed;

import android.os.SystemClock;

/**
 * Times one operation that may time out: started sets startTime, finish records how it ended
 * (its reason code) and how long it took. All changes happen under LOCK; a tracker that is not
 * running has startTime -1.
 */
public final class TimeoutTracker {
    public static final Object LOCK = new Object();

    public long startTime = -1L;
    public int finishReason = -1;
    public long duration;

    public final void start() {
        synchronized (LOCK) {
            startTime = SystemClock.elapsedRealtime();
            finishReason = -1;
        }
    }

    /** Call with LOCK held. */
    public final void finish(int reason) {
        duration = SystemClock.elapsedRealtime() - startTime;
        finishReason = reason;
        startTime = -1L;
    }
}
