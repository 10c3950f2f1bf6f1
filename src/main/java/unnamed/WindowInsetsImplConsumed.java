/*
 * Wraps platform WindowInsets for WindowInsetsCompat. The system window sides are read fresh on
 * each call. Equality and hashing both use the wrapped object.
 */
package unnamed;

import android.view.WindowInsets;

import java.util.Objects;

/**
 * The insets of a WindowInsetsCompat built on platform WindowInsets; each side is read from them.
 */
public class WindowInsetsImplConsumed extends WindowInsetsImpl {
    public final WindowInsets insets;

    public WindowInsetsImplConsumed(WindowInsetsCompat host, WindowInsets insets) {
        super(host);
        this.insets = insets;
    }

    @Override
    public InsetsCompat getSystemWindowInsets() {
        // Builds a new value on every call from the four platform side insets, in left, top,
        // right, bottom order.
        return InsetsCompat.of(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsImplConsumed)) {
            return false;
        }
        // Objects.equals counts two null insets as equal, and hashCode below uses the same object,
        // so the two stay consistent.
        return Objects.equals(insets, ((WindowInsetsImplConsumed) o).insets);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(insets);
    }
}
