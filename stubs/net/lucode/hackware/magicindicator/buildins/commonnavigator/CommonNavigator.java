/*
 * Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator of the
 * MagicIndicator library, which no registry reachable here serves. A small working replacement
 * with only what the app calls: it lays the titles its adapter (unnamed.NavigatorAdapter) gives in
 * a horizontal row that scrolls, marks the selected title (setSelected, and IndicatorPageView's
 * calls through unnamed.NavigatorScrollHelper), scrolls it into view, and builds the row again when
 * the adapter's data changes. Taps are the title views' own.
 *
 * The one-letter fields are the ones NavigatorScrollHelper reads.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.NavigatorAdapter;
import unnamed.NavigatorScrollHelper;
import unnamed.PositionData;

public class CommonNavigator extends FrameLayout {
    // the scrolling row and the titles in it
    public HorizontalScrollView j;
    public LinearLayout k;
    public NavigatorAdapter n;
    // adjust mode (titles share the width): off
    public boolean p;
    // pivot scroll (the selected title goes to r of the width): off, so it is only scrolled into view
    public boolean q;
    public float r = 0.5f;
    // smooth scrolling
    public boolean s = true;
    // follow touch (the row scrolls with the pager's drag): off, so it scrolls on selection
    public boolean t;
    public final ArrayList<PositionData> y = new ArrayList<>();

    private final NavigatorScrollHelper helper = new NavigatorScrollHelper();
    private boolean scrollPending;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (k != null) {
                onAttachToMagicIndicator();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        helper.mNavigator = this;
        helper.mAnimationEndMap = new SparseBooleanArray();
        helper.mOffsetMap = new SparseArray<>();
        helper.mFollowTouch = t;
    }

    public void setAdapter(NavigatorAdapter adapter) {
        if (n == adapter) {
            return;
        }
        if (n != null) {
            n.a.unregisterObserver(observer);
        }
        n = adapter;
        if (n != null) {
            n.a.registerObserver(observer);
        }
        if (k != null) {
            onAttachToMagicIndicator();
        }
    }

    /**
     * Builds the title row from the adapter and selects the current title again.
     */
    public void onAttachToMagicIndicator() {
        removeAllViews();
        j = new HorizontalScrollView(getContext());
        j.setHorizontalScrollBarEnabled(false);
        j.setFillViewport(true);
        k = new LinearLayout(getContext());
        k.setOrientation(LinearLayout.HORIZONTAL);
        j.addView(k, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(j, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int count = n == null ? 0 : n.getCount();
        for (int i = 0; i < count; i++) {
            View title = n.getTitleView(getContext(), i);
            if (title != null) {
                k.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        y.clear();
        helper.mAnimationEndMap.clear();
        helper.mOffsetMap.clear();
        if (count > 0) {
            selectTitle(Math.min(helper.mCurrentPosition, count - 1));
        }
    }

    private void selectTitle(int position) {
        helper.mLastPosition = helper.mCurrentPosition;
        helper.mCurrentPosition = position;
        for (int i = 0; i < k.getChildCount(); i++) {
            k.getChildAt(i).setSelected(i == position);
            if (i != position && !helper.mAnimationEndMap.get(i)) {
                helper.onPositionSelected(i);
            }
        }
        helper.scrollToPosition(position);
        // scrolled again once the row is laid out
        scrollPending = y.isEmpty();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (k == null) {
            return;
        }
        y.clear();
        for (int i = 0; i < k.getChildCount(); i++) {
            View title = k.getChildAt(i);
            PositionData data = new PositionData();
            data.left = title.getLeft();
            data.right = title.getRight();
            y.add(data);
        }
        if (scrollPending && !y.isEmpty()) {
            scrollPending = false;
            helper.scrollToPosition(helper.mCurrentPosition);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (k == null || position < 0 || position >= k.getChildCount()) {
            return;
        }
        helper.onPageScrolled(position, positionOffset, true, false);
        if (position + 1 < k.getChildCount()) {
            helper.onPageOffset(position + 1, positionOffset, true, false);
        }
    }

    public void onPageSelected(int position) {
        if (k != null && position >= 0 && position < k.getChildCount()) {
            selectTitle(position);
        } else {
            helper.mCurrentPosition = position;
        }
    }

    public void onPageScrollStateChanged(int state) {
        helper.mScrollState = state;
        helper.mPendingScrollState = state;
    }
}
