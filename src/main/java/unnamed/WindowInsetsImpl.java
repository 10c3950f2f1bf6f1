package unnamed;

import android.view.View;

/**
 * The insets of a WindowInsetsCompat that has no platform WindowInsets behind it: every side is 0.
 * It also keeps the root insets, root view and system UI visibility copied from an attached view.
 */
public class WindowInsetsImpl {
    public static final WindowInsetsCompat DEFAULT = new WindowInsetsCompat();

    public final WindowInsetsCompat host;
    public WindowInsetsCompat rootWindowInsets;
    public View rootView;
    public int systemUiVisibility;

    public WindowInsetsImpl(WindowInsetsCompat host) {
        this.host = host;
    }

    public InsetsCompat getSystemWindowInsets() {
        return InsetsCompat.EMPTY;
    }

    public void setRootWindowInsets(WindowInsetsCompat rootWindowInsets) {
        this.rootWindowInsets = rootWindowInsets;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setSystemUiVisibility(int systemUiVisibility) {
        this.systemUiVisibility = systemUiVisibility;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsImpl)) {
            return false;
        }
        return getSystemWindowInsets().equals(((WindowInsetsImpl) o).getSystemWindowInsets());
    }

    @Override
    public int hashCode() {
        return getSystemWindowInsets().hashCode();
    }
}
