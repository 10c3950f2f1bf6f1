/*
 * Forwards touches that begin inside a larger hit area to a smaller delegate view, translating the
 * coordinates into that view's space. A down event inside hitRect starts a gesture; the move and
 * up events that follow are forwarded, and a cancel is forwarded once and then ends the gesture.
 * slopRect, which is hitRect grown by the touch slop, decides whether a moving finger still counts
 * as on the target.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {
    public final View delegateView;
    public final Rect delegateRect;
    public final Rect slopRect;
    public final int touchSlop;
    public final Rect hitRect;
    /**
     * Set by each down event, to whether that down landed in hitRect, and cleared only by cancel.
     * It decides whether move, up and cancel events are forwarded.
     */
    public boolean touchStarted;

    public ExpandedTouchDelegate(View view, Rect rect, Rect rect2) {
        super(rect, view);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.hitRect = new Rect();
        this.slopRect = new Rect();
        this.delegateRect = new Rect();
        this.hitRect.set(rect);
        this.slopRect.set(rect);
        Rect rect3 = this.slopRect;
        int i = -this.touchSlop;
        // A negative inset grows the rect: a slop of 8 px turns 100,100-200,200 into
        // 92,92-208,208.
        rect3.inset(i, i);
        this.delegateRect.set(rect2);
        this.delegateView = view;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        boolean withinSlop;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel.
        switch (event.getAction()) {
            case 0:
                handled = this.hitRect.contains(x, y);
                this.touchStarted = handled;
                withinSlop = true;
                break;
            case 1:
            case 2:
                handled = this.touchStarted;
                // A finger that leaves slopRect is marked out of slop, so its event keeps its true
                // offset and can land outside the view.
                if (handled && !this.slopRect.contains(x, y)) {
                    withinSlop = false;
                } else {
                    withinSlop = true;
                }
                break;
            case 3:
                handled = this.touchStarted;
                this.touchStarted = false;
                withinSlop = true;
                break;
            default:
                withinSlop = true;
                handled = false;
                break;
        }
        if (!handled) {
            return false;
        }
        Rect rect = this.delegateRect;
        View view = this.delegateView;
        // Inside the slop but outside delegateRect, the point is moved to the view's centre so the
        // view treats it as on target. Otherwise the coordinates are offset by delegateRect's
        // corner: touch 130,70 with corner 100,50 becomes 30,20.
        if (withinSlop && !rect.contains(x, y)) {
            event.setLocation((float) (view.getWidth() / 2), (float) (view.getHeight() / 2));
        } else {
            event.setLocation((float) (x - rect.left), (float) (y - rect.top));
        }
        return view.dispatchTouchEvent(event);
    }
}
