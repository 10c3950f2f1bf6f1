/*
 * Touch gesture callbacks for a down event, a move that returns a boolean, and interception
 * changes.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouchDown(MotionEvent e);

    boolean onTouchMove(MotionEvent e);

    void onTouchIntercept(boolean interception);
}
