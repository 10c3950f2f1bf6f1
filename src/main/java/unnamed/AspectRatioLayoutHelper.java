package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.lang.reflect.Method;
import java.util.List;

/**
 * This helper lays out exactly one item, sized from aspectRatio and centred on the cross axis.
 */
public final class AspectRatioLayoutHelper extends MarginLayoutHelper {

    public AspectRatioLayoutHelper() {
        new Rect();
        this.itemCount = 1;
    }

    /**
     * The item count stays at the 1 set in the constructor, and requested values are ignored.
     */
    @Override
    public final void setOffset(int itemCount) {
    }

    @Override
    public final void layoutChild(androidx.recyclerview.widget.l recycler, RecyclerCache recyclerCache, ConnectionCallbacksAdapter connectionCallbacksAdapter, LayoutResult layoutResult, VirtualLayoutManager virtualLayoutManager) {
        // Positions outside range are skipped, and nothing is consumed.
        if (this.range.contains(((LayoutState) connectionCallbacksAdapter.state).currentPosition)) {
            View next = connectionCallbacksAdapter.next(recycler);
            // When no view is left, the pass is marked finished.
            if (next == null) {
                layoutResult.finished = true;
                return;
            }
            
            virtualLayoutManager.getClass();
            
            int reverseSpaceDirection;
            if (((LayoutState) connectionCallbacksAdapter.state).itemDirection == 1) {
                reverseSpaceDirection = -1;
            } else {
                reverseSpaceDirection = 0;
            }
            
            // Invokes the reflected child-helper method with this view's index and drops the view from the tracked list
            ChildHelperBridge bridge = virtualLayoutManager.M;
            Object[] invokeArgs = (Object[]) bridge.args;
            try {
                bridge.prepare();
                invokeArgs[0] = ((VirtualLayoutManager) bridge.layoutManager).O.indexOfChild(next);
                ((Method) bridge.method).invoke(bridge.target, invokeArgs);
                List list = (List) bridge.views;
                if (list != null) {
                    list.remove(next);
                }
            } catch (Exception ignored) {
            }
            
            if (((LayoutState) connectionCallbacksAdapter.state).scrapList != null) {
                virtualLayoutManager.b(reverseSpaceDirection, next, true);
            } else {
                virtualLayoutManager.b(reverseSpaceDirection, next, false);
            }
            
            VirtualLayoutManager.LayoutParams lp = (VirtualLayoutManager.LayoutParams) next.getLayoutParams();
            int mOrientation = virtualLayoutManager.p;
            boolean isVertical = (mOrientation == 1);
            
            // Calculate available space subtracting padding
            int availableWidth = (virtualLayoutManager.n - virtualLayoutManager.J()) - virtualLayoutManager.K();
            int availableHeight = (virtualLayoutManager.o - virtualLayoutManager.L()) - virtualLayoutManager.I();
            
            int availableWidthWithMargins = availableWidth - (this.marginLeft + this.marginRight);
            
            int mWidth = availableWidthWithMargins;
            int mHeight = availableHeight;
            
            // Calculate adjusted width/height based on aspect ratio
            float aspectRatio = this.aspectRatio;
            // NaN means no aspect ratio is set, and the child's own layout params size apply. When
            // vertical, height comes from width; when horizontal, width comes from height. Both
            // round half up. For example, width 300 with ratio 1.5 gives height 200.
            if (!Float.isNaN(aspectRatio)) {
                if (isVertical) {
                    mHeight = (int) ((mWidth / aspectRatio) + 0.5f);
                } else {
                    mWidth = (int) ((mHeight * aspectRatio) + 0.5f);
                }
            }
            
            // Apply layout specifications
            if (isVertical) {
                boolean mRequireRelayoutStatic = !isVertical && Float.isNaN(aspectRatio);
                int childWidthSpec = virtualLayoutManager.L1(mWidth, Float.isNaN(aspectRatio) ? lp.width : mWidth, mRequireRelayoutStatic);
                
                int height;
                boolean mRequireRelayoutStatic2;
                // A non-NaN lp.e replaces the computed height with width / lp.e, rounded half up.
                if (Float.isNaN(lp.e)) {
                    height = Float.isNaN(aspectRatio) ? lp.height : mHeight;
                    mRequireRelayoutStatic2 = isVertical && Float.isNaN(aspectRatio);
                } else {
                    height = (int) ((mWidth / lp.e) + 0.5f);
                    mRequireRelayoutStatic2 = isVertical && Float.isNaN(aspectRatio);
                }
                virtualLayoutManager.U(next, childWidthSpec, virtualLayoutManager.L1(mHeight, height, mRequireRelayoutStatic2));
            } else {
                boolean mRequireRelayoutStatic3 = !isVertical && Float.isNaN(aspectRatio);
                int width;
                if (Float.isNaN(lp.e)) {
                    width = Float.isNaN(aspectRatio) ? lp.width : mWidth;
                    boolean mRequireRelayoutStatic4 = isVertical && !Float.isNaN(aspectRatio);
                    virtualLayoutManager.U(next, virtualLayoutManager.L1(mWidth, width, mRequireRelayoutStatic3), 
                            virtualLayoutManager.L1(mHeight, Float.isNaN(aspectRatio) ? lp.height : mHeight, mRequireRelayoutStatic4));
                } else {
                    boolean mRequireRelayoutStatic4 = isVertical && !Float.isNaN(aspectRatio);
                    // When horizontal, lp.e sets the width as height * lp.e. For example, height
                    // 200 with lp.e 1.5 gives width 300.
                    int width2 = (int) ((mHeight * lp.e) + 0.5f);
                    virtualLayoutManager.U(next, virtualLayoutManager.L1(mWidth, width2, mRequireRelayoutStatic3), 
                            virtualLayoutManager.L1(mHeight, Float.isNaN(aspectRatio) ? lp.height : mHeight, mRequireRelayoutStatic4));
                }
            }
            
            MeasureHelper helper = virtualLayoutManager.R;
            layoutResult.consumed = helper.measure(next);
            
            int startBound;
            int topBound;
            int endBound;
            int bottomBound;
            
            if (isVertical) {
                // Leftover cross-axis space is clamped at 0 and split in half to centre the child.
                // For example, 400 available and a 300-wide child leave 50 on each side. With an
                // odd remainder of 101, each side gets 50.
                int freeSpaceWidth = (availableWidthWithMargins - helper.measureInOther(next));
                if (freeSpaceWidth < 0) {
                    freeSpaceWidth = 0;
                }
                
                startBound = virtualLayoutManager.J() + this.marginLeft;
                int padLeftHalf = freeSpaceWidth / 2;
                startBound += padLeftHalf;
                
                endBound = (virtualLayoutManager.n - this.marginRight - virtualLayoutManager.K()) - padLeftHalf;
                
                // A layoutDirection of -1 means filling backwards, so offset is the bottom edge.
                // Otherwise it is the top edge.
                if (((LayoutState) connectionCallbacksAdapter.state).layoutDirection == -1) {
                    bottomBound = ((LayoutState) connectionCallbacksAdapter.state).offset;
                    topBound = bottomBound - layoutResult.consumed;
                } else {
                    topBound = ((LayoutState) connectionCallbacksAdapter.state).offset;
                    bottomBound = topBound + layoutResult.consumed;
                }
            } else {
                int freeSpaceHeight = (availableHeight - helper.measureInOther(next));
                if (freeSpaceHeight < 0) {
                    freeSpaceHeight = 0;
                }
                
                topBound = virtualLayoutManager.L() + freeSpaceHeight / 2;
                bottomBound = (virtualLayoutManager.o - virtualLayoutManager.I()) - freeSpaceHeight / 2;
                
                if (((LayoutState) connectionCallbacksAdapter.state).layoutDirection == -1) {
                    // When horizontal, the margins shift the main-axis bounds, which is why they
                    // are added to consumed below.
                    endBound = ((LayoutState) connectionCallbacksAdapter.state).offset - this.marginRight;
                    startBound = endBound - layoutResult.consumed;
                } else {
                    startBound = ((LayoutState) connectionCallbacksAdapter.state).offset + this.marginLeft;
                    endBound = layoutResult.consumed + startBound;
                }
            }
            
            // Only horizontal layouts count the margins as consumed space
            if (!isVertical) {
                layoutResult.consumed += (this.marginLeft + this.marginRight);
            }
            
            BaseLayoutHelper.layoutWithMargins(next, startBound, topBound, endBound, bottomBound, virtualLayoutManager);
        }
    }
}
