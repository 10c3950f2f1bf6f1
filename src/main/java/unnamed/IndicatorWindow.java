package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * The popup window that shows the value bubble over a pressed seek bar (TaskRunnable3 kind 14
 * adds it to the window manager).
 */
public final class IndicatorWindow {
    public final WindowManager windowManager;
    public final FloatingMarkerFrame floater;
    public final int[] location = new int[2];
    public final Point screenSize = new Point();
    public final boolean vertical;
    public boolean showing;

    public IndicatorWindow(Context context, boolean vertical) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.floater = new FloatingMarkerFrame(context);
        this.vertical = vertical;
    }

    /**
     * Moves the bubble over the thumb centre (x, or y for a vertical bar, in the bar's window).
     */
    public void updatePosition(int center) {
        if (vertical) {
            floater.marker.setTranslationY(location[1] + center - floater.marker.getMeasuredHeight() / 2.0f);
        } else {
            floater.marker.setTranslationX(location[0] + center - floater.marker.getMeasuredWidth() / 2.0f);
        }
    }
}
