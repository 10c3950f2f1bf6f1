package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets for API level 30; DEFAULT wraps the platform's consumed insets. */
public class WindowInsetsImpl30 extends WindowInsetsImpl29 {
    public static final WindowInsetsCompat DEFAULT = new WindowInsetsCompat(WindowInsets.CONSUMED);

    public WindowInsetsImpl30(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
