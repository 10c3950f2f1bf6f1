package unnamed;

import android.os.Handler;

/**
 * Executes a task after the specified delay. Calling schedule again before the task is run will override the previous
 * one.
 */
public abstract class DelayedTask {

    /**
     * Handler on the main looper, shared by all instances.
     */
    public static volatile ImageLoadHandler mainHandler;

    public final AppComponents context;
    /**
     * The last time our runnable was posted. Set to zero when cancelled.
     */
    public volatile long lastPostTime;
    public final AnimationRunnable runnable;

    /**
     * @param component The context used to obtain main handler.
     */
    public DelayedTask(final AppComponents component) {
        MediaScanUtils.checkNotNull(component);
        this.context = component;
        this.runnable = new AnimationRunnable(17, this, component, false);
    }

    /**
     * Cancels any pending execution.
     */
    public final void cancel() {
        // The time is cleared before the callback is removed, so a zero value always means nothing
        // is pending.
        lastPostTime = 0;
        // Remove previous posting if any.
        getHandler().removeCallbacks(runnable);
    }

    /**
     * Schedule execution after the specified delay. Cancel any existing pending execution.
     *
     * @param delayMs Posting delay in ms.
     */
    public final void schedule(final long delayMs) {
        // Cancel any existing pending execution.
        cancel();
        // A negative delay only cancels and posts nothing.
        if (delayMs >= 0) {
            // Save current millis measured
            context.getSettings().getClass();
            lastPostTime = System.currentTimeMillis();
            // Delay post
            if (!getHandler().postDelayed(runnable, delayMs)) {
                // postDelayed returns false when the main looper is exiting. The failure is only
                // logged, and lastPostTime stays set.
                context.getNetwork().logger.warn("Failed to schedule delayed post. time", delayMs);
            }
        }
    }

    public abstract void runTask();

    /**
     * Double-checked locking: the volatile field publishes the handler to other threads. The first
     * caller's context supplies the main looper, and later instances reuse that handler.
     */
    public final Handler getHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (DelayedTask.class) {
            if (mainHandler == null) {
                mainHandler = new ImageLoadHandler(context.getContext().getMainLooper(), 5);
            }
            return mainHandler;
        }
    }
}
