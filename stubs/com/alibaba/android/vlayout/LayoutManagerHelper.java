/*
 * Stand-in for vlayout's LayoutManagerHelper (com.alibaba.android:vlayout): the served build needs
 * the old support-library RecyclerView, not served. Kept: what layout helpers ask of the manager
 * (orientation, measuring with specs, the main-axis orientation helper, the helpers in order).
 */
package com.alibaba.android.vlayout;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

import java.util.List;

public interface LayoutManagerHelper {

    int getOrientation();

    OrientationHelper getMainOrientationHelper();

    int getChildMeasureSpec(int parentSize, int size, boolean canScroll);

    void measureChildWithMargins(View child, int widthSpec, int heightSpec);

    List<LayoutHelper> getLayoutHelpers();
}
