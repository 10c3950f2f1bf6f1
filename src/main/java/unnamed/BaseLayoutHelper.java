package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.LinkedList;

public abstract class BaseLayoutHelper extends LayoutHelper
{
    public final float aspectRatio;
    public int anchorIndex;
    
    public BaseLayoutHelper() {
        this.range = LayoutHelper.EMPTY_RANGE;
        new LinkedList();
        new Rect();
        this.aspectRatio = Float.NaN;
        this.anchorIndex = 0;
    }
    
    public static void layoutWithMargins(final View view, int left, int top, int right, int bottom, final LayoutManagerBase layoutManagerBase) {
        ((VirtualLayoutManager)layoutManagerBase).getClass();
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        left += layoutParams.leftMargin;
        top += layoutParams.topMargin;
        right -= layoutParams.rightMargin;
        bottom -= layoutParams.bottomMargin;
        // Item decoration insets
        final Rect b = ((RecyclerView.LayoutParams)view.getLayoutParams()).b;
        view.layout(left + b.left, top + b.top, right - b.right, bottom - b.bottom);
    }
    
    @Override
    public void afterLayout(final androidx.recyclerview.widget.l recycler, final RecyclerCache recyclerCache, final int startPosition, final int endPosition, final int scrolled, final VirtualLayoutManager virtualLayoutManager) {
    }
    
    public final int getAdjacentOffset(final LayoutManagerBase layoutManagerBase, final boolean skip, final boolean previous) {
        boolean isHelper = false;
        LayoutHelper layoutHelper = null;
        findNeighbour: {
            if (layoutManagerBase instanceof VirtualLayoutManager) {
                final LinkedList k = (LinkedList)((VirtualLayoutManager)layoutManagerBase).W.k;
                final int index = k.indexOf(this);
                if (index != -1) {
                    int n;
                    if (previous) {
                        n = -1;
                    }
                    else {
                        n = 1;
                    }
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
        if (skip) {
            return 0;
        }
        return this.offset;
    }
    
    public abstract void layoutChildren(final androidx.recyclerview.widget.l p0, final RecyclerCache p1, final Action p2, final LayoutResult p3, final VirtualLayoutManager p4);
    
    public void reset() {
    }
}
