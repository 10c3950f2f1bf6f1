/*
 * Stand-in for vlayout's VirtualLayoutManager (com.alibaba.android:vlayout): the served build is
 * compiled against the old support-library RecyclerView (android.support.v7.widget), not served and
 * not usable with androidx. Kept: a LinearLayoutManager (here an androidx GridLayoutManager) that lays
 * the adapter out block by block as its layout helpers say: each helper covers the next getItemCount()
 * positions, a grid helper's items share a row in columns, the other helpers' items take a whole row;
 * margins, paddings and gaps go in as item offsets. Also kept: the helper-facing members (measuring
 * with specs, the main orientation helper, the layout params' aspect ratio, LayoutStateWrapper) and
 * afterLayout after each layout and scroll. Not kept: vlayout's own fill engine (helpers' layoutViews
 * is not called), fixed/sticky/float helpers, horizontal nesting.
 */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

public class VirtualLayoutManager extends GridLayoutManager implements LayoutManagerHelper {

    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;

    public static final int VERTICAL = OrientationHelper.VERTICAL;

    public static boolean sDebuggable = false;

    private final LinkedList<LayoutHelper> mHelpers = new LinkedList<>();

    private OrientationHelper mOrientationHelper;

    private int mHelperOrientation;

    private final Rect mTmpInsets = new Rect();

    private final RecyclerView.ItemDecoration mHelperSpacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            LayoutHelper helper = findLayoutHelperByPosition(position);
            if (helper == null || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
                outRect.setEmpty();
                return;
            }
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            boolean vertical = getOrientation() == VERTICAL;
            int crossSize = vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                    : getHeight() - getPaddingTop() - getPaddingBottom();
            int spanIndex = Math.max(0, lp.getSpanIndex());
            int spanSize = lp.getSpanSize() > 0 ? lp.getSpanSize() : getSpanCount();
            helper.getItemOffsets(outRect, position - helper.getRange().getLower(), spanIndex, spanSize,
                    getSpanCount(), crossSize, vertical);
        }
    };

    private RecyclerView mRecyclerView;

    public VirtualLayoutManager(@NonNull Context context) {
        this(context, VERTICAL);
    }

    public VirtualLayoutManager(@NonNull Context context, int orientation) {
        this(context, orientation, false);
    }

    public VirtualLayoutManager(@NonNull Context context, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LayoutHelper helper = findLayoutHelperByPosition(position);
                if (helper == null) {
                    return getSpanCount();
                }
                return helper.getSpanSize(position - helper.getRange().getLower(), getSpanCount());
            }
        });
    }

    /** Gives each helper, in order, the next getItemCount() adapter positions. */
    public void setLayoutHelpers(@Nullable List<LayoutHelper> helpers) {
        mHelpers.clear();
        int start = 0;
        int spanCount = 1;
        if (helpers != null) {
            for (LayoutHelper helper : helpers) {
                int count = Math.max(0, helper.getItemCount());
                helper.setRange(start, start + count - 1);
                start += count;
                int needed = Math.max(1, helper.getSpanCountNeeded());
                spanCount = spanCount / gcd(spanCount, needed) * needed;
                mHelpers.add(helper);
            }
        }
        if (spanCount != getSpanCount()) {
            setSpanCount(spanCount);
        }
        getSpanSizeLookup().invalidateSpanIndexCache();
        getSpanSizeLookup().invalidateSpanGroupIndexCache();
        if (mRecyclerView != null) {
            mRecyclerView.invalidateItemDecorations();
        }
        requestLayout();
    }

    @NonNull
    @Override
    public List<LayoutHelper> getLayoutHelpers() {
        return mHelpers;
    }

    @Nullable
    public LayoutHelper findLayoutHelperByPosition(int position) {
        for (LayoutHelper helper : mHelpers) {
            if (helper.getRange().contains(position)) {
                return helper;
            }
        }
        return null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        view.removeItemDecoration(mHelperSpacing);
        view.addItemDecoration(mHelperSpacing);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(mHelperSpacing);
        mRecyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (!state.isPreLayout()) {
            // A full layout reports a scroll of 0 to each helper's afterLayout here, while vlayout
            // passes Integer.MAX_VALUE for a full layout so that helpers can tell it from a
            // scroll; in this stub a full layout looks the same as a scroll that moved nothing.
            runAfterLayout(recycler, state, 0);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        runAfterLayout(recycler, state, scrolled);
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        runAfterLayout(recycler, state, scrolled);
        return scrolled;
    }

    private void runAfterLayout(RecyclerView.Recycler recycler, RecyclerView.State state, int scrolled) {
        if (mHelpers.isEmpty()) {
            return;
        }
        int first = findFirstVisibleItemPosition();
        int last = findLastVisibleItemPosition();
        for (LayoutHelper helper : new LinkedList<>(mHelpers)) {
            helper.afterLayout(recycler, state, first, last, scrolled, this);
        }
    }

    @Override
    public OrientationHelper getMainOrientationHelper() {
        if (mOrientationHelper == null || mHelperOrientation != getOrientation()) {
            mHelperOrientation = getOrientation();
            mOrientationHelper = OrientationHelper.createOrientationHelper(this, mHelperOrientation);
        }
        return mOrientationHelper;
    }

    /** A child's measure spec for size (exact, MATCH_PARENT or WRAP_CONTENT) within parentSize. */
    @Override
    public int getChildMeasureSpec(int parentSize, int size, boolean canScroll) {
        return RecyclerView.LayoutManager.getChildMeasureSpec(parentSize, 0, size, canScroll);
    }

    /**
     * As in vlayout, the two ints are measure specs (not used sizes): each is narrowed by the
     * child's margins and item-decoration insets on that axis before the child measures.
     */
    @Override
    public void measureChildWithMargins(View child, int widthSpec, int heightSpec) {
        calculateItemDecorationsForChild(child, mTmpInsets);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        widthSpec = shrinkSpec(widthSpec, lp.leftMargin + mTmpInsets.left + lp.rightMargin + mTmpInsets.right);
        heightSpec = shrinkSpec(heightSpec, lp.topMargin + mTmpInsets.top + lp.bottomMargin + mTmpInsets.bottom);
        child.measure(widthSpec, heightSpec);
    }

    private static int shrinkSpec(int spec, int used) {
        int mode = View.MeasureSpec.getMode(spec);
        if (used == 0 || mode == View.MeasureSpec.UNSPECIFIED) {
            return spec;
        }
        return View.MeasureSpec.makeMeasureSpec(Math.max(0, View.MeasureSpec.getSize(spec) - used), mode);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return getOrientation() == VERTICAL
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) lp);
        } else if (lp instanceof RecyclerView.LayoutParams) {
            return new LayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    /** Layout params of a child: GridLayoutManager's, plus the aspect ratio a helper may size it by. */
    public static class LayoutParams extends GridLayoutManager.LayoutParams {

        /** Width over height; NaN means none. */
        public float mAspectRatio = Float.NaN;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((RecyclerView.LayoutParams) source);
            mAspectRatio = source.mAspectRatio;
        }
    }

    /** Where a helper lays out next: position, direction and offset, and the views it takes in turn. */
    public static class LayoutStateWrapper {

        public static final int LAYOUT_START = -1;
        public static final int LAYOUT_END = 1;
        public static final int ITEM_DIRECTION_HEAD = -1;
        public static final int ITEM_DIRECTION_TAIL = 1;

        private int mCurrentPosition;
        private final int mItemDirection;
        private final int mLayoutDirection;
        private final int mOffset;
        private final List<RecyclerView.ViewHolder> mScrapList;

        public LayoutStateWrapper(int currentPosition, int itemDirection, int layoutDirection, int offset,
                                  @Nullable List<RecyclerView.ViewHolder> scrapList) {
            mCurrentPosition = currentPosition;
            mItemDirection = itemDirection;
            mLayoutDirection = layoutDirection;
            mOffset = offset;
            mScrapList = scrapList;
        }

        public int getCurrentPosition() {
            return mCurrentPosition;
        }

        public int getItemDirection() {
            return mItemDirection;
        }

        public int getLayoutDirection() {
            return mLayoutDirection;
        }

        public int getOffset() {
            return mOffset;
        }

        /** True while laying out views that are going away (predictive animations). */
        public boolean hasScrapList() {
            return mScrapList != null;
        }

        /** The view for the current position, moving on by the item direction; null when none is left. */
        @Nullable
        public View next(RecyclerView.Recycler recycler) {
            if (mScrapList != null) {
                for (RecyclerView.ViewHolder holder : mScrapList) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    if (!lp.isItemRemoved() && lp.getViewLayoutPosition() == mCurrentPosition) {
                        mCurrentPosition += mItemDirection;
                        return holder.itemView;
                    }
                }
                return null;
            }
            if (mCurrentPosition < 0) {
                return null;
            }
            View view = recycler.getViewForPosition(mCurrentPosition);
            mCurrentPosition += mItemDirection;
            return view;
        }
    }
}
