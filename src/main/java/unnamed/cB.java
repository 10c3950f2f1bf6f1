package unnamed;

import android.content.Context;

/**
 * Library switch class: kind 12 is the creation context of a transport backend, the application
 * context with the wall clock and the monotonic clock.
 */
public final class cB {
    public final Context context;
    public final NH wallClock;
    public final NH monotonicClock;
    public final int kind;

    public cB(Context context, NH wallClock, NH monotonicClock, int kind) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.kind = kind;
    }
}
