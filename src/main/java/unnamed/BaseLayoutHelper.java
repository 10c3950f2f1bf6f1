/*
 * Base for vlayout layout helpers that adds margin-aware view placement and a neighbour lookup
 * over the layout manager's helper list. layoutWithMargins shrinks a given box by the view's
 * margins and then by the manager's decoration insets before laying the view out.
 * getAdjacentOffset finds the helper just before or after this one and returns either zero or this
 * helper's top margin plus top padding. Subclasses supply layoutViews, which does the actual
 * placement for a layout pass.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LayoutChunkResult;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;

import java.util.LinkedList;

public abstract class BaseLayoutHelper extends MarginLayoutHelper
{
    public final float aspectRatio;
    public int anchorIndex;
    
    /**
     * Starts with an empty range, an unset (NaN) aspect ratio and anchor index 0.
     */
    public BaseLayoutHelper() {
        this.mRange = LayoutHelper.RANGE_EMPTY;
        new LinkedList();
        new Rect();
        this.aspectRatio = Float.NaN;
        this.anchorIndex = 0;
    }
    
    /**
     * The manager must be a VirtualLayoutManager and the view's params must be MarginLayoutParams,
     * or the casts throw ClassCastException. Margins shrink the box first, then the decorations:
     * with box 0,0,100,50, margins of 4 and decorations of 2 on every side, the view is laid at
     * 6,6,94,44.
     */
    public static void layoutWithMargins(final View view, int left, int top, int right, int bottom, final LayoutManagerHelper layoutManagerBase) {
        ((VirtualLayoutManager)layoutManagerBase).getClass();
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        left += layoutParams.leftMargin;
        top += layoutParams.topMargin;
        right -= layoutParams.rightMargin;
        bottom -= layoutParams.bottomMargin;
        // Item decoration insets
        final VirtualLayoutManager lm = (VirtualLayoutManager)layoutManagerBase;
        final Rect b = new Rect(lm.getLeftDecorationWidth(view), lm.getTopDecorationHeight(view), lm.getRightDecorationWidth(view), lm.getBottomDecorationHeight(view));
        view.layout(left + b.left, top + b.top, right - b.right, bottom - b.bottom);
    }
    
    @Override
    public void afterLayout(final RecyclerView.Recycler recycler, final RecyclerView.State recyclerCache, final int startPosition, final int endPosition, final int scrolled, final LayoutManagerHelper virtualLayoutManager) {
    }
    
    /**
     * The neighbour is one slot before this helper when previous is set, otherwise one slot after.
     * It stays null if the manager is not a VirtualLayoutManager, this helper is not in its list,
     * the index falls outside 0..size-1, or the entry is null.
     */
    public final int getAdjacentOffset(final LayoutManagerHelper layoutManagerBase, final boolean skip, final boolean previous) {
        boolean isHelper = false;
        LayoutHelper layoutHelper = null;
        findNeighbour: {
            if (layoutManagerBase instanceof VirtualLayoutManager) {
                final LinkedList k = (LinkedList)((VirtualLayoutManager)layoutManagerBase).getLayoutHelpers();
                final int index = k.indexOf(this);
                if (index != -1) {
                    int n;
                    if (previous) {
                        n = -1;
                    }
                    else {
                        n = 1;
                    }
                    // For example, index 0 with previous set gives -1, which fails the range
                    // check, so the neighbour stays null.
                    final int n2 = n + index;
                    if (n2 >= 0 && n2 < k.size()) {
                        final LayoutHelper layoutHelper2 = (LayoutHelper)k.get(n2);
                        if (layoutHelper2 != null) {
                            layoutHelper = layoutHelper2;
                            break findNeighbour;
                        }
                    }
                }
            }
            layoutHelper = null;
        }
        if (layoutHelper instanceof LayoutHelper) {
            isHelper = true;
        }
        if (layoutHelper == this) {
            return 0;
        }
        // When skip is set the offset is zero; otherwise it is mMarginTop plus mPaddingTop, e.g. 8
        // and 4 give 12.
        if (skip) {
            return 0;
        }
        return this.mMarginTop + this.mPaddingTop;
    }
    
    /**
     * Subclasses implement here the view placement for one layout chunk.
     */
    public abstract void layoutViews(final RecyclerView.Recycler p0, final RecyclerView.State p1, final VirtualLayoutManager.LayoutStateWrapper p2, final LayoutChunkResult p3, final VirtualLayoutManager p4);
    
    public void reset() {
    }
}
