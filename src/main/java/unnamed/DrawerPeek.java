package unnamed;

import android.view.Gravity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Peeks a closed drawer of layout out by the drag edge when the edge is touched and held
 * (TaskRunnable3 kind 17).
 */
public final class DrawerPeek {
    public final DrawerLayout layout;
    public final ViewDragHelper dragger;
    /** Gravity.LEFT (3) or Gravity.RIGHT (5): the edge this peek serves. */
    public final int gravity;
    public boolean peeking;
    public boolean childrenCanceledTouch;

    public DrawerPeek(DrawerLayout layout, ViewDragHelper dragger, int gravity) {
        this.layout = layout;
        this.dragger = dragger;
        this.gravity = gravity;
    }

    /**
     * The drawer child at the absolute gravity (3 left, 5 right), or null.
     */
    public View findDrawer(int absGravity) {
        int layoutDirection = layout.getLayoutDirection();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            int abs = GravityCompat.getAbsoluteGravity(childGravity, layoutDirection) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (abs == absGravity) {
                return child;
            }
        }
        return null;
    }
}
