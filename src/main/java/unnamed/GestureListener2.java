package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells a scroll view which gestures belong to its children: kind 0 (horizontal scroll view)
 * recognises scrolls that move more vertically than horizontally, kind 1 (vertical scroll view)
 * the other way round. A recognised scroll makes the view leave the touch to the child.
 */
public final class GestureListener2 extends GestureDetector.SimpleOnGestureListener {
    public final int kind;

    public GestureListener2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (kind == 0) {
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
        return Math.abs(distanceX) > Math.abs(distanceY);
    }
}
