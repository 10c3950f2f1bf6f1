package unnamed;

import android.graphics.Rect;

/**
 * Where a view last sat on screen, kept up to date by LayoutChangeListener: its x on screen and
 * the visible frame of its window.
 */
public final class PositionTracker {
    public int screenX;
    public final Rect visibleFrame = new Rect();
}
