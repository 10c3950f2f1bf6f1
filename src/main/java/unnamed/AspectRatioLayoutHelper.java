/*
 * Lays out one item for a virtual layout manager, sizing it from this helper's aspectRatio or the
 * child's lp.mAspectRatio and centering it on the cross axis. layoutViews takes the next view from
 * the layout state and adds it to the manager. It then measures the view against the padded,
 * margined space, records its main-axis size as consumed and places it between computed bounds.
 * The item count stays at the 1 set by the constructor, because setItemCount ignores its argument.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LayoutChunkResult;

import java.lang.reflect.Method;
import java.util.List;

public final class AspectRatioLayoutHelper extends BaseLayoutHelper {

    public AspectRatioLayoutHelper() {
        new Rect();
        this.mItemCount = 1;
    }

    /**
     * Does nothing, so mItemCount keeps the 1 from the constructor whatever count is passed in.
     */
    @Override
    public final void setItemCount(int itemCount) {
    }

    /**
     * Works only when the layout state's current position lies in mRange; otherwise it returns
     * without consuming space or setting mFinished.
     */
    @Override
    public final void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State recyclerCache, VirtualLayoutManager.LayoutStateWrapper connectionCallbacksAdapter, LayoutChunkResult layoutResult, VirtualLayoutManager virtualLayoutManager) {
        if (this.mRange.contains(connectionCallbacksAdapter.getCurrentPosition())) {
            View next = connectionCallbacksAdapter.next(recycler);
            // With no view left to lay out, mFinished stops the layout pass and nothing is
            // consumed.
            if (next == null) {
                layoutResult.mFinished = true;
                return;
            }
            
            virtualLayoutManager.getClass();
            
            int reverseSpaceDirection;
            // An item direction of 1 passes index -1 to addView, which appends the view after the
            // existing children; any other direction passes 0, which inserts it in front.
            if (connectionCallbacksAdapter.getItemDirection() == 1) {
                reverseSpaceDirection = -1;
            } else {
                reverseSpaceDirection = 0;
            }
            
            // A hidden view handed out by the androidx Recycler is already unhidden there, so the
            // reflected child-helper call of the support-library build is not needed.
            
            if (connectionCallbacksAdapter.hasScrapList()) {
                // While the layout state has a scrap list the view goes in through
                // addDisappearingView, the layout manager call for views that will leave the list;
                // otherwise it uses a plain addView.
                virtualLayoutManager.addDisappearingView(next, reverseSpaceDirection);
            } else {
                virtualLayoutManager.addView(next, reverseSpaceDirection);
            }
            
            VirtualLayoutManager.LayoutParams lp = (VirtualLayoutManager.LayoutParams) next.getLayoutParams();
            int mOrientation = virtualLayoutManager.getOrientation();
            // Orientation 1 is vertical: a vertical layout keeps the width and derives the height,
            // while a horizontal one keeps the height and derives the width.
            boolean isVertical = (mOrientation == 1);
            
            // Calculate available space subtracting padding
            int availableWidth = (virtualLayoutManager.getWidth() - virtualLayoutManager.getPaddingLeft()) - virtualLayoutManager.getPaddingRight();
            int availableHeight = (virtualLayoutManager.getHeight() - virtualLayoutManager.getPaddingTop()) - virtualLayoutManager.getPaddingBottom();
            
            // Only the left and right margins shrink the measuring box, so the height keeps the
            // full padded space.
            int availableWidthWithMargins = availableWidth - (this.mMarginLeft + this.mMarginRight);
            
            int mWidth = availableWidthWithMargins;
            int mHeight = availableHeight;
            
            // Calculate adjusted width/height based on aspect ratio
            float aspectRatio = this.aspectRatio;
            // A NaN ratio leaves both sizes at the full available space. With a vertical width of
            // 1000, ratio 2.0 gives height (int)(500 + 0.5) = 500, and ratio 3.0 gives
            // (int)(333.33 + 0.5) = 333.
            if (!Float.isNaN(aspectRatio)) {
                if (isVertical) {
                    mHeight = (int) ((mWidth / aspectRatio) + 0.5f);
                } else {
                    mWidth = (int) ((mHeight * aspectRatio) + 0.5f);
                }
            }
            
            // Apply layout specifications
            if (isVertical) {
                // isVertical is true in this branch, so this flag is always false here.
                boolean mRequireRelayoutStatic = !isVertical && Float.isNaN(aspectRatio);
                // With no ratio the child's own lp.width is requested inside the mWidth box; with
                // a ratio, mWidth itself is requested.
                int childWidthSpec = virtualLayoutManager.getChildMeasureSpec(mWidth, Float.isNaN(aspectRatio) ? lp.width : mWidth, mRequireRelayoutStatic);
                
                int height;
                boolean mRequireRelayoutStatic2;
                // A non-NaN lp.mAspectRatio replaces the computed height with width / lp.mAspectRatio, rounded half up.
                if (Float.isNaN(lp.mAspectRatio)) {
                    height = Float.isNaN(aspectRatio) ? lp.height : mHeight;
                    mRequireRelayoutStatic2 = isVertical && Float.isNaN(aspectRatio);
                } else {
                    height = (int) ((mWidth / lp.mAspectRatio) + 0.5f);
                    mRequireRelayoutStatic2 = isVertical && Float.isNaN(aspectRatio);
                }
                // The height is measured against mHeight, which is either the ratio-derived height
                // or the full padded height.
                virtualLayoutManager.measureChildWithMargins(next, childWidthSpec, virtualLayoutManager.getChildMeasureSpec(mHeight, height, mRequireRelayoutStatic2));
            } else {
                // This flag is true only when no helper ratio is set; mRequireRelayoutStatic4
                // below is always false, since isVertical is false here.
                boolean mRequireRelayoutStatic3 = !isVertical && Float.isNaN(aspectRatio);
                int width;
                if (Float.isNaN(lp.mAspectRatio)) {
                    width = Float.isNaN(aspectRatio) ? lp.width : mWidth;
                    boolean mRequireRelayoutStatic4 = isVertical && !Float.isNaN(aspectRatio);
                    virtualLayoutManager.measureChildWithMargins(next, virtualLayoutManager.getChildMeasureSpec(mWidth, width, mRequireRelayoutStatic3), 
                            virtualLayoutManager.getChildMeasureSpec(mHeight, Float.isNaN(aspectRatio) ? lp.height : mHeight, mRequireRelayoutStatic4));
                } else {
                    boolean mRequireRelayoutStatic4 = isVertical && !Float.isNaN(aspectRatio);
                    // When horizontal, lp.mAspectRatio sets the width as height * lp.mAspectRatio. For example, height
                    // 200 with lp.mAspectRatio 1.5 gives width 300.
                    int width2 = (int) ((mHeight * lp.mAspectRatio) + 0.5f);
                    virtualLayoutManager.measureChildWithMargins(next, virtualLayoutManager.getChildMeasureSpec(mWidth, width2, mRequireRelayoutStatic3), 
                            virtualLayoutManager.getChildMeasureSpec(mHeight, Float.isNaN(aspectRatio) ? lp.height : mHeight, mRequireRelayoutStatic4));
                }
            }
            
            OrientationHelper helper = virtualLayoutManager.getMainOrientationHelper();
            // The consumed amount is the child's decorated size along the main scroll axis, before
            // any margins are added.
            layoutResult.mConsumed = helper.getDecoratedMeasurement(next);
            
            int startBound;
            int topBound;
            int endBound;
            int bottomBound;
            
            if (isVertical) {
                // Half of the leftover cross width goes on each side to center the child, and the
                // clamp at 0 keeps an oversized child from shifting past the margin. For example,
                // 1000 available and a child 800 wide leave 200 free, so each side moves in by
                // 100.
                int freeSpaceWidth = (availableWidthWithMargins - helper.getDecoratedMeasurementInOther(next));
                if (freeSpaceWidth < 0) {
                    freeSpaceWidth = 0;
                }
                
                startBound = virtualLayoutManager.getPaddingLeft() + this.mMarginLeft;
                int padLeftHalf = freeSpaceWidth / 2;
                startBound += padLeftHalf;
                
                endBound = (virtualLayoutManager.getWidth() - this.mMarginRight - virtualLayoutManager.getPaddingRight()) - padLeftHalf;
                
                // Direction -1 fills toward the start, so the offset is the view's bottom edge and
                // the view extends upward by mConsumed; otherwise the offset is its top edge.
                if (connectionCallbacksAdapter.getLayoutDirection() == -1) {
                    bottomBound = connectionCallbacksAdapter.getOffset();
                    topBound = bottomBound - layoutResult.mConsumed;
                } else {
                    topBound = connectionCallbacksAdapter.getOffset();
                    bottomBound = topBound + layoutResult.mConsumed;
                }
            } else {
                int freeSpaceHeight = (availableHeight - helper.getDecoratedMeasurementInOther(next));
                if (freeSpaceHeight < 0) {
                    freeSpaceHeight = 0;
                }
                
                // Horizontal items are centered in the padded height; the top and bottom margins
                // play no part.
                topBound = virtualLayoutManager.getPaddingTop() + freeSpaceHeight / 2;
                bottomBound = (virtualLayoutManager.getHeight() - virtualLayoutManager.getPaddingBottom()) - freeSpaceHeight / 2;
                
                if (connectionCallbacksAdapter.getLayoutDirection() == -1) {
                    // When filling backward the right margin sits between the offset and the view;
                    // when filling forward the left margin does.
                    endBound = connectionCallbacksAdapter.getOffset() - this.mMarginRight;
                    startBound = endBound - layoutResult.mConsumed;
                } else {
                    startBound = connectionCallbacksAdapter.getOffset() + this.mMarginLeft;
                    endBound = layoutResult.mConsumed + startBound;
                }
            }
            
            // Only horizontal layouts count the margins as consumed space
            if (!isVertical) {
                // The margins are added after the bounds are computed, so the bounds hug the view
                // while the layout state still moves past both margins.
                layoutResult.mConsumed += (this.mMarginLeft + this.mMarginRight);
            }
            
            BaseLayoutHelper.layoutWithMargins(next, startBound, topBound, endBound, bottomBound, virtualLayoutManager);
        }
    }
}
