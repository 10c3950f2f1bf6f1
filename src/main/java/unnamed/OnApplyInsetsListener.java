package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Receives a view and its insets and returns a WindowInsetsCompat. It is androidx's
 * OnApplyWindowInsetsListener under the name the app's listeners implement, so they can be set
 * with ViewCompat.setOnApplyWindowInsetsListener.
 */
public interface OnApplyInsetsListener extends OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyInsets(final View v, final WindowInsetsCompat insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return onApplyInsets(v, insets);
    }
}
