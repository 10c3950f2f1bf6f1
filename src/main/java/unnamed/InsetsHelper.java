/*
 * Static helpers that pass window-insets calls straight to the given view: dispatching, applying
 * and requesting insets. The two insets methods return the view's own result.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsHelper {
    public static final WindowInsets dispatchInsets(View view, WindowInsets windowInsets) {
        int configValue = android.os.Build.VERSION.SDK_INT;
        return view.dispatchApplyWindowInsets(windowInsets);
    }

    public static WindowInsets onApplyInsets(View view, WindowInsets windowInsets) {
        return view.onApplyWindowInsets(windowInsets);
    }

    public static void requestInsets(View view) {
        view.requestApplyInsets();
    }
}
