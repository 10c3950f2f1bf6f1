/*
 * Passes pager scroll events to the page views held in the ViewGroup at mNavigator.k, and scrolls
 * so a selected item comes into view. mOffsetMap keeps the latest enter or leave fraction per
 * position, and onPageOffset reads it to hold back onEnter for neighbours already fully entered.
 * mAnimationEndMap is set true by onPositionSelected, which sends onDeselected, and false by
 * scrollToPosition, which sends onSelected.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public final class NavigatorScrollHelper
{
    public int mLastPosition;

    public CommonNavigator mNavigator;

    public float mLastOffset;

    public SparseBooleanArray mAnimationEndMap;

    public boolean mFollowTouch;
    public SparseArray<Float> mOffsetMap;
    public int mCurrentPosition;
    public int mScrollState;
    public int mPendingScrollState;

    public final void onPositionSelected(final int currentPosition)
    {
        if (mNavigator != null)
        {
            ViewGroup mIndicatorViewGroup = mNavigator.k;
            if (mIndicatorViewGroup != null)
            {
                View view = mIndicatorViewGroup.getChildAt(currentPosition);
                if (view instanceof IndicatorPageView)
                {
                    ((IndicatorPageView) view).onDeselected(currentPosition, mScrollState);
                }
            }
        }
        mAnimationEndMap.put(currentPosition, true);
    }

    public final void onPageScrolled(int position, float positionOffset, boolean leftToRight, boolean rightToLeft)
    {
        // Leave events go through when following touch, for the current page, while
        // mPendingScrollState is 1, or with rightToLeft set.
        if (mFollowTouch || position == mCurrentPosition || mPendingScrollState == 1 || rightToLeft)
        {
            if (mNavigator != null)
            {
                ViewGroup mIndicatorViewGroup = mNavigator.k;
                if (mIndicatorViewGroup != null)
                {
                    View view = mIndicatorViewGroup.getChildAt(position);
                    if (view instanceof IndicatorPageView)
                    {
                        ((IndicatorPageView) view).onLeave(position, mScrollState, positionOffset, leftToRight);
                    }
                }
            }
            // Stores the complement of the offset, so an offset of 0.25 is kept as 0.75.
            mOffsetMap.put(position, 1.0f - positionOffset);
        }
    }

    public final void onPageOffset(int position, float offset, boolean leftToRight, boolean rightToLeft)
    {
        if (!mFollowTouch && position != mLastPosition && mPendingScrollState != 1)
        {
            // only the neighbours of the current page that are not fully shown pass through
            if ((position != mCurrentPosition - 1 && position != mCurrentPosition + 1
                    || mOffsetMap.get(position, 0.0f) == 1.0f) && !rightToLeft)
            {
                return;
            }
        }
        if (mNavigator != null)
        {
            ViewGroup mIndicatorViewGroup = mNavigator.k;
            if (mIndicatorViewGroup != null)
            {
                View view = mIndicatorViewGroup.getChildAt(position);
                if (view instanceof IndicatorPageView)
                {
                    ((IndicatorPageView) view).onEnter(position, mScrollState, offset, leftToRight);
                }
            }
        }
        // The raw offset is stored, so a later call finding 1.0 here treats the neighbour as fully
        // entered.
        mOffsetMap.put(position, offset);
    }

    public final void scrollToPosition(final int position)
    {
        if (mNavigator != null)
        {
            ArrayList<PositionData> infoList = mNavigator.y;
            {

                View view = null;
                ViewGroup mIndicatorViewGroup = mNavigator.k;
                if (mIndicatorViewGroup != null)
                {
                    view = mIndicatorViewGroup.getChildAt(position);
                }

                if (view instanceof IndicatorPageView)
                {
                    IndicatorPageView iPagerTitleView = (IndicatorPageView) view;
                    iPagerTitleView.onSelected(position, mScrollState);
                }

                if (mNavigator.k != null && !mNavigator.p && !mNavigator.t && mNavigator.j != null && infoList.size() > 0)
                {
                    // The index is clamped to the last entry, so a position past the end uses the
                    // last item's bounds.
                    PositionData info = infoList.get(Math.min(infoList.size() - 1, position));
                    if (mNavigator.q)
                    {
                        // place the item's center at the pivot of the scroll view
                        float offsetFromCenter = info.left + info.width() / 2 - mNavigator.j.getWidth() * mNavigator.r;
                        // With left 400, width 100, j width 1000 and r 0.5, the target is 450 -
                        // 500 = -50.
                        if (mNavigator.s)
                        {
                            mNavigator.j.smoothScrollTo((int) offsetFromCenter, 0);
                        } else
                        {
                            mNavigator.j.scrollTo((int) offsetFromCenter, 0);
                        }
                    } else
                    {
                        // Otherwise scrolling happens only when the item lies outside the visible
                        // span, to its left edge or so its right edge meets the navigator's right
                        // edge.
                        if (mNavigator.j.getScrollX() > info.left)
                        {
                            if (mNavigator.s)
                            {
                                mNavigator.j.smoothScrollTo(info.left, 0);
                            } else
                            {
                                mNavigator.j.scrollTo(info.left, 0);
                            }
                        } else if (mNavigator.j.getScrollX() + mNavigator.getWidth() < info.right)
                        {
                            if (mNavigator.s)
                            {
                                mNavigator.j.smoothScrollTo(info.right - mNavigator.getWidth(), 0);
                            } else
                            {
                                mNavigator.j.scrollTo(info.right - mNavigator.getWidth(), 0);
                            }
                        }
                    }
                }
            }
        }
        mAnimationEndMap.put(position, false);
    }
}
