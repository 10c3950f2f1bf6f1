/*
 * On saveState, calls begin on the registry that the activity's w() returns, then registers a
 * provider under the "androidx:appcompat" key with the controller cast from the activity's
 * n.registry, then calls end on that registry.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityStateSaver implements StateSaveable {
    public final AppCompatActivity activity;

    public ActivityStateSaver(AppCompatActivity appCompatActivity) {
        activity = appCompatActivity;
    }

    @Override
    public final void saveState() {
        AppCompatActivity appCompatActivity;
        appCompatActivity = activity;
        StateRegistry savedStateRegistry = appCompatActivity.w();
        savedStateRegistry.begin();
        SavedStateHandler controller = (SavedStateHandler) appCompatActivity.n.registry;
        String key = "androidx:appcompat";
        controller.registerProvider(key);
        savedStateRegistry.end();
    }
}
