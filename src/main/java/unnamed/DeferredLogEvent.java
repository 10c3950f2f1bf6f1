/*
 * Captures every argument of one logEvent call so that the call can be posted and run later as a
 * Runnable. The constructor stores the values unchanged, and run passes them in the same order to
 * the target ReconnectTask.
 */
package unnamed;

import android.os.Bundle;

public final class DeferredLogEvent implements Runnable {
    public final String origin;
    public final String name;
    public final long timestamp;
    public final Bundle params;
    public final boolean allowInterceptor;
    public final boolean shouldSync;
    public final boolean notifyListeners;
    public final ReconnectTask target;

    public DeferredLogEvent(ReconnectTask reconnectTask, String origin, String name, long timestamp, Bundle params, boolean allowInterceptor, boolean shouldSync, boolean notifyListeners) {
        this.target = reconnectTask;
        this.origin = origin;
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
        this.allowInterceptor = allowInterceptor;
        this.shouldSync = shouldSync;
        this.notifyListeners = notifyListeners;
    }

    @Override
    public final void run() {
        boolean sync = this.shouldSync;
        ReconnectTask reconnectTask = this.target;
        boolean interceptor = this.allowInterceptor;
        // Each run repeats the whole call, so running one instance twice logs the event twice.
        reconnectTask.logEvent(this.origin, this.name, this.timestamp, this.params, interceptor, sync, this.notifyListeners);
    }
}
