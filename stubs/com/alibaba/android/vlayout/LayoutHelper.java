/*
 * Stand-in for vlayout's LayoutHelper (com.alibaba.android:vlayout): the served build is compiled
 * against the old support-library RecyclerView (android.support.v7.widget), which is not served and
 * does not mix with androidx. Kept: the range of adapter positions a helper covers, its item count,
 * the afterLayout hook, and what VirtualLayoutManager asks of it here (span size of each item, the
 * spacing around it).
 */
package com.alibaba.android.vlayout;

import android.graphics.Rect;
import android.util.Range;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutHelper {

    public static final Range<Integer> RANGE_EMPTY = new Range<>(Integer.MIN_VALUE, Integer.MIN_VALUE);

    protected Range<Integer> mRange = RANGE_EMPTY;

    protected int mItemCount = 0;

    public Range<Integer> getRange() {
        return mRange;
    }

    /** Sets the adapter positions this helper lays out, both ends included; end below start means none. */
    public void setRange(int start, int end) {
        mRange = end < start ? RANGE_EMPTY : new Range<>(start, end);
    }

    public boolean isOutOfRange(int position) {
        return !mRange.contains(position);
    }

    public int getItemCount() {
        return mItemCount;
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    /** Called after each layout or scroll pass with the first and last visible positions. */
    public void afterLayout(RecyclerView.Recycler recycler, RecyclerView.State state, int startPosition, int endPosition,
                            int scrolled, LayoutManagerHelper helper) {
    }

    /** Spans of the manager's grid that every span count this helper uses divides. */
    public int getSpanCountNeeded() {
        return 1;
    }

    /** Spans taken by the item at offset (position minus the range's start); a whole row by default. */
    public int getSpanSize(int offset, int spanCount) {
        return spanCount;
    }

    /** Space around the item at offset, inside the cell GridLayoutManager gives it; none by default. */
    public void getItemOffsets(Rect outRect, int offset, int spanIndex, int spanSize, int spanCount, int crossSize,
                               boolean vertical) {
        outRect.setEmpty();
    }
}
