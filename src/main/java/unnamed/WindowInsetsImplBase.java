package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets for API levels 21 to 27. */
public class WindowInsetsImplBase extends WindowInsetsImplConsumed {
    public WindowInsetsImplBase(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
