/*
 * Stand-in for vlayout's LayoutChunkResult (com.alibaba.android:vlayout): the served build needs the
 * old support-library RecyclerView, not served. Kept: what a helper reports after laying out a chunk.
 */
package com.alibaba.android.vlayout.layout;

public class LayoutChunkResult {

    public int mConsumed;

    public boolean mFinished;

    public boolean mIgnoreConsumed;

    public boolean mFocusable;

    public void resetInternal() {
        mConsumed = 0;
        mFinished = false;
        mIgnoreConsumed = false;
        mFocusable = false;
    }
}
