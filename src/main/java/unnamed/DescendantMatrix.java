/*
 * Builds the matrix that maps a descendant view's local coordinates into a CoordinatorLayout's
 * coordinates by recursing up the parent chain.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantMatrix {
    public static final ThreadLocal matrixPool = new ThreadLocal();
    public static final ThreadLocal rectPool = new ThreadLocal();

    public static void computeDescendantMatrix(CoordinatorLayout coordinatorLayout, View descendant, Matrix out) {
        ViewParent parent = descendant.getParent();
        if (parent instanceof View && parent != coordinatorLayout) {
            View view = (View)parent;
            // Ancestors are handled first, then each level pre-multiplies its parent's negative
            // scroll, its own left/top offset and any non-identity view matrix, so out should
            // start as identity unless an outer transform is wanted.
            computeDescendantMatrix(coordinatorLayout, view, out);
            out.preTranslate((float)(-view.getScrollX()), (float)(-view.getScrollY()));
        }

        out.preTranslate((float)descendant.getLeft(), (float)descendant.getTop());
        if (!descendant.getMatrix().isIdentity()) {
            out.preConcat(descendant.getMatrix());
        }

    }
}
