package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets for API level 29. */
public class WindowInsetsImpl29 extends WindowInsetsImpl28 {
    public WindowInsetsImpl29(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
