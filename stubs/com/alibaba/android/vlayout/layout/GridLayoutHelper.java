/*
 * Stand-in for vlayout's GridLayoutHelper (com.alibaba.android:vlayout): the served build needs the
 * old support-library RecyclerView, not served. Kept: items in rows of spanCount equal columns, the
 * vertical and horizontal gaps, margins and paddings, and autoExpand (the items of a short last row
 * share the whole row); without it they keep a column's width. The block always ends its last row,
 * so the next helper starts on a new one.
 */
package com.alibaba.android.vlayout.layout;

public class GridLayoutHelper extends MarginLayoutHelper {

    private int mSpanCount;
    private int mVGap = 0;
    private int mHGap = 0;
    private boolean mIsAutoExpand = true;

    public GridLayoutHelper(int spanCount) {
        this(spanCount, 0);
    }

    public GridLayoutHelper(int spanCount, int itemCount) {
        this(spanCount, itemCount, 0, 0);
    }

    public GridLayoutHelper(int spanCount, int itemCount, int vGap, int hGap) {
        setSpanCount(spanCount);
        setItemCount(itemCount);
        setVGap(vGap);
        setHGap(hGap);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setAutoExpand(boolean isAutoExpand) {
        mIsAutoExpand = isAutoExpand;
    }

    public void setGap(int gap) {
        setVGap(gap);
        setHGap(gap);
    }

    public void setVGap(int vGap) {
        mVGap = vGap < 0 ? 0 : vGap;
    }

    public void setHGap(int hGap) {
        mHGap = hGap < 0 ? 0 : hGap;
    }

    @Override
    public int getSpanCountNeeded() {
        if (!mIsAutoExpand) {
            return mSpanCount;
        }
        // a short last row may hold 1..spanCount items, each sharing the row evenly
        int lcm = 1;
        for (int n = 2; n <= mSpanCount; n++) {
            lcm = lcm / gcd(lcm, n) * n;
        }
        return lcm;
    }

    @Override
    protected int getRowOf(int offset) {
        return offset / mSpanCount;
    }

    @Override
    protected int getColumnsOf(int offset) {
        int row = getRowOf(offset);
        int inRow = Math.min(mSpanCount, mItemCount - row * mSpanCount);
        return mIsAutoExpand && inRow > 0 ? inRow : mSpanCount;
    }

    @Override
    protected int getMainGap() {
        return mVGap;
    }

    @Override
    protected int getCrossGap() {
        return mHGap;
    }

    @Override
    public int getSpanSize(int offset, int spanCount) {
        int unit = spanCount / getColumnsOf(offset);
        if (offset == mItemCount - 1) {
            // the last item closes its row; the item offsets keep it a column wide
            return spanCount - (offset % mSpanCount) * unit;
        }
        return unit;
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }
}
