package unnamed;

/**
 * Told when the app's activities come to the foreground (state 1) or leave it (state 2), by
 * ForegroundTracker; threadFlag marks the thread that is delivering such a change. EventHost
 * hands events on to it.
 */
public abstract class ForegroundListener {
    public final ThreadLocal<Boolean> threadFlag = new ThreadLocal<>();

    public abstract void onActivityStateChanged(int state);
}
