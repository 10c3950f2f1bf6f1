package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets for API level 34 and up. */
public class WindowInsetsImpl34 extends WindowInsetsImpl31 {
    public WindowInsetsImpl34(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
