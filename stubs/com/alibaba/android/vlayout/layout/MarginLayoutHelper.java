/*
 * Stand-in for vlayout's MarginLayoutHelper (com.alibaba.android:vlayout): the served build needs the
 * old support-library RecyclerView, not served. Kept: margins and paddings of a helper's block, put
 * around its items as item offsets; subclasses tell rows, columns and gaps.
 */
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

import com.alibaba.android.vlayout.LayoutHelper;

public abstract class MarginLayoutHelper extends LayoutHelper {

    protected int mPaddingLeft;
    protected int mPaddingRight;
    protected int mPaddingTop;
    protected int mPaddingBottom;

    protected int mMarginLeft;
    protected int mMarginRight;
    protected int mMarginTop;
    protected int mMarginBottom;

    public void setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        mPaddingLeft = leftPadding;
        mPaddingRight = rightPadding;
        mPaddingTop = topPadding;
        mPaddingBottom = bottomPadding;
    }

    public void setPaddingLeft(int paddingLeft) {
        mPaddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        mPaddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        mPaddingTop = paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        mPaddingBottom = paddingBottom;
    }

    public void setMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        mMarginLeft = leftMargin;
        mMarginTop = topMargin;
        mMarginRight = rightMargin;
        mMarginBottom = bottomMargin;
    }

    /** Row (along the main axis) of the item at offset; one item a row here. */
    protected int getRowOf(int offset) {
        return offset;
    }

    /** Columns (across the main axis) the row of the item at offset is split into. */
    protected int getColumnsOf(int offset) {
        return 1;
    }

    /** Space between two rows. */
    protected int getMainGap() {
        return 0;
    }

    /** Space between two columns. */
    protected int getCrossGap() {
        return 0;
    }

    /**
     * Each item takes one column of equal width; the block's margins and paddings go before the
     * first column and row and after the last ones, the gaps between them. The cell GridLayoutManager
     * gives the item (spanIndex..spanIndex+spanSize of spanCount) is narrowed to that column.
     */
    @Override
    public void getItemOffsets(Rect outRect, int offset, int spanIndex, int spanSize, int spanCount, int crossSize,
                               boolean vertical) {
        int crossStart = vertical ? mMarginLeft + mPaddingLeft : mMarginTop + mPaddingTop;
        int crossEnd = vertical ? mMarginRight + mPaddingRight : mMarginBottom + mPaddingBottom;
        int mainStart = vertical ? mMarginTop + mPaddingTop : mMarginLeft + mPaddingLeft;
        int mainEnd = vertical ? mMarginBottom + mPaddingBottom : mMarginRight + mPaddingRight;

        int columns = Math.max(1, getColumnsOf(offset));
        int column = spanIndex / Math.max(1, spanCount / columns);
        float spanWidth = (float) crossSize / spanCount;
        float columnWidth = (crossSize - crossStart - crossEnd - (columns - 1) * getCrossGap()) / (float) columns;
        float x = crossStart + column * (columnWidth + getCrossGap());
        int before = Math.round(x - spanIndex * spanWidth);
        int after = Math.round((spanIndex + spanSize) * spanWidth - x - columnWidth);

        int row = getRowOf(offset);
        int top = row == 0 ? mainStart : getMainGap();
        int bottom = row == getRowOf(mItemCount - 1) ? mainEnd : 0;
        if (vertical) {
            outRect.set(before, top, after, bottom);
        } else {
            outRect.set(top, before, bottom, after);
        }
    }
}
