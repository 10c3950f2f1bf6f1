package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll bar state of a RecyclerView: where the vertical and horizontal thumbs sit and how long
 * they are, kept up to date by ScrollListenerAdapter kind 1 as the list scrolls. State 0 is
 * hidden, 1 visible, 2 dragging.
 */
public final class ScrollBarHelper {
    public final RecyclerView recyclerView;
    public final int minThickness;
    public int verticalTrackLength;
    public int horizontalTrackLength;
    public boolean verticalVisible;
    public boolean horizontalVisible;
    public int verticalThumbPos;
    public int verticalThumbSize;
    public int horizontalThumbPos;
    public int horizontalThumbSize;
    public int state;

    public ScrollBarHelper(RecyclerView recyclerView, int minThickness) {
        this.recyclerView = recyclerView;
        this.minThickness = minThickness;
        recyclerView.addOnScrollListener(new ScrollListenerAdapter(1, this));
    }

    public final void setState(int state) {
        this.state = state;
        // The bars are drawn by the list, so a new state asks it to draw again.
        recyclerView.invalidate();
    }
}
