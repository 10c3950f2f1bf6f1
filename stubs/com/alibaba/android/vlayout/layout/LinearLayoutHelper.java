/*
 * Stand-in for vlayout's LinearLayoutHelper (com.alibaba.android:vlayout): the served build needs the
 * old support-library RecyclerView, not served. Kept: one item a row, the divider height between
 * items, margins and paddings (from MarginLayoutHelper).
 */
package com.alibaba.android.vlayout.layout;

public class LinearLayoutHelper extends MarginLayoutHelper {

    private int mDividerHeight;

    public LinearLayoutHelper() {
        this(0);
    }

    public LinearLayoutHelper(int dividerHeight) {
        this(dividerHeight, 0);
    }

    public LinearLayoutHelper(int dividerHeight, int itemCount) {
        setItemCount(itemCount);
        setDividerHeight(dividerHeight);
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight < 0 ? 0 : dividerHeight;
    }

    @Override
    protected int getMainGap() {
        return mDividerHeight;
    }
}
