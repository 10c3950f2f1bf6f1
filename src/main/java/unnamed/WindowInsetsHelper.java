/*
 * Static wrappers around View methods for insets, window insets controllers and state
 * descriptions, which exist only on API 30 and later. getWindowInsetsController also converts the
 * platform controller to the AndroidX compat type.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static WindowInsets dispatchInsets(View view, WindowInsets windowInsets) {
        return view.dispatchApplyWindowInsets(windowInsets);
    }

    public static CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }

    /**
     * Returns null rather than wrapping when the view reports no controller.
     */
    public static androidx.core.view.WindowInsetsControllerCompat getWindowInsetsController(View view) {
        WindowInsetsController windowInsetsController = view.getWindowInsetsController();
        if (windowInsetsController == null) {
            return null;
        }
        return androidx.core.view.WindowInsetsControllerCompat.toWindowInsetsControllerCompat(windowInsetsController);
    }

    public static void setStateDescription(View view, CharSequence charSequence) {
        view.setStateDescription(charSequence);
    }
}
