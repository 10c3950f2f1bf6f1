/*
 * Window-insets listener that sets a view's left and right margins to fixed base values plus the
 * current left and right insets. It then returns the insets unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;

public final class MarginInsetsListener implements OnApplyInsetsListener {
    public final int baseLeft;
    public final int baseRight;
    public final ViewGroup.MarginLayoutParams params;

    public MarginInsetsListener(ViewGroup.MarginLayoutParams marginLayoutParams, int left, int right) {
        this.params = marginLayoutParams;
        this.baseLeft = left;
        this.baseRight = right;
    }

    @Override
    public final WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // int i = SearchView.P; (a private SearchView constant, unused here)
        Insets insets = windowInsetsCompat.getInsets(647);
        // Margins are rebuilt from the stored bases on each call, not added to the current margin,
        // so repeated dispatches do not accumulate: a base of 16 with an inset of 24 gives 40
        // every time.
        this.params.leftMargin = this.baseLeft + insets.left;
        this.params.rightMargin = this.baseRight + insets.right;
        // The insets are returned exactly as received, without being consumed.
        return windowInsetsCompat;
    }
}
