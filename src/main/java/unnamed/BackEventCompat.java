/*
 * Copies the touch position, progress and swipe edge out of a platform BackEvent once, at
 * construction. Later reads and toString use only these final fields and never touch the event
 * again.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public BackEventCompat(BackEvent backEvent) {
        CoroutineUtils.checkParamNotNull("backEvent", backEvent);
        float touchX = backEvent.getTouchX();
        float touchY = backEvent.getTouchY();
        // progress is stored exactly as the event reports it, with no clamping or scaling here.
        float progress = backEvent.getProgress();
        int swipeEdge = backEvent.getSwipeEdge();
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }
}
