package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets for API levels 31 to 33. */
public class WindowInsetsImpl31 extends WindowInsetsImpl30 {
    public WindowInsetsImpl31(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
