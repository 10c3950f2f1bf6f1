package unnamed;

import android.view.View;

/**
 * Receives a view and its insets and returns a WindowInsetsCompat.
 */
public interface OnApplyInsetsListener {
    WindowInsetsCompat onApplyInsets(final View v, final WindowInsetsCompat insets);
}
