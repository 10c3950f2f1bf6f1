/*
 * Single process-wide lifecycle observer that passes activity pause and resume events to one
 * static listener as codes 2 and 1. The other callbacks only null-check their arguments. A pause
 * with no listener is dropped, while a resume with no listener sets wasBackgrounded instead. State
 * lives in static fields, so every registration of INSTANCE shares it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.Unit;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Set to true only by a resume that arrives while no listener is attached; nothing here clears
     * it.
     */
    public static boolean wasBackgrounded;
    /**
     * A single shared listener; replacing it redirects every later pause and resume event.
     */
    public static ForegroundListener foregroundListener;
    public static final ForegroundTracker INSTANCE = new ForegroundTracker();

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        CoroutineUtils.checkParamNotNull("activity", activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        CoroutineUtils.checkParamNotNull("activity", activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        CoroutineUtils.checkParamNotNull("activity", activity);
        ForegroundListener foregroundListener = ForegroundTracker.foregroundListener;
        if (foregroundListener != null) {
            foregroundListener.onActivityStateChanged(2);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Stays null exactly when no listener was present to receive the event.
        Unit result = null;
        CoroutineUtils.checkParamNotNull("activity", activity);
        ForegroundListener foregroundListener = ForegroundTracker.foregroundListener;
        if (foregroundListener != null) {
            foregroundListener.onActivityStateChanged(1);
            result = Unit.INSTANCE;
        }
        // Remember the resume when no listener was attached yet.
        if (result == null) {
            wasBackgrounded = true;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        CoroutineUtils.checkParamNotNull("activity", activity);
        CoroutineUtils.checkParamNotNull("outState", bundle);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        CoroutineUtils.checkParamNotNull("activity", activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        CoroutineUtils.checkParamNotNull("activity", activity);
    }
}
