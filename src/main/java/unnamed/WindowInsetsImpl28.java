/*
 * Hands the host and platform insets to its base unchanged, adding no behaviour.
 */
package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets for API level 28. */
public class WindowInsetsImpl28 extends WindowInsetsImplBase {
    public WindowInsetsImpl28(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
