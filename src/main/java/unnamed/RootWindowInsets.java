package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/** Reads the insets of the window a view is attached to. */
public final class RootWindowInsets {
    private RootWindowInsets() {
    }

    // Null below API 23, where the platform has no root insets, or while the view is not attached.
    public static WindowInsetsCompat get(View view) {
        if (Build.VERSION.SDK_INT < 23) {
            return null;
        }
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new WindowInsetsCompat(insets);
    }
}
