package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Implemented by the app's activities and by MusicService: the back and status-bar hooks an
 * activity may override, and activity lifecycle callbacks (registered on the Application and
 * removed again by TaggedRunnable case 2). Every hook does nothing unless overridden.
 */
public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {
    default void navigateBack() {
    }

    default void updateStatusBarColor() {
    }

    /** Called by an activity once its content view is in place, at the end of onCreate. */
    default void onContentCreated() {
    }

    @Override
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    default void onActivityStarted(Activity activity) {
    }

    @Override
    default void onActivityResumed(Activity activity) {
    }

    @Override
    default void onActivityPaused(Activity activity) {
    }

    @Override
    default void onActivityStopped(Activity activity) {
    }

    @Override
    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    default void onActivityDestroyed(Activity activity) {
    }
}
