/*
 * Turns item add and move events into work for the RecyclerView's DefaultItemAnimator. animateAdd
 * and animateMove compare pre- and post-layout positions and either queue the holder in a pending
 * list or request a move animation. When the animator reports queued work they call b0 on the
 * RecyclerView. removeChildAt passes the child to u and clears its view animation before removing
 * it by index.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemAnimatorHelper {
    public final RecyclerView recyclerView;

    public ItemAnimatorHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void animateAdd(androidx.recyclerview.widget.o viewHolder, ItemBounds preLayoutInfo, ItemBounds postLayoutInfo) {
        RecyclerView rv = this.recyclerView;
        rv.getClass();
        viewHolder.s(false);
        // The cast throws ClassCastException unless rv.V refers to a DefaultItemAnimator.
        DefaultItemAnimator animator = (DefaultItemAnimator) rv.V;
        boolean hasAnimations;

        // No pre-layout info, or an unchanged left and top, counts as a fresh add: the animation
        // is reset, alpha drops to 0 and the holder waits in pendingAdditions. When preLayoutInfo
        // is present, postLayoutInfo must be non-null.
        if (preLayoutInfo == null || (preLayoutInfo.left == postLayoutInfo.left && preLayoutInfo.top == postLayoutInfo.top)) {
            animator.resetAnimation(viewHolder);
            View view = viewHolder.a;
            view.setAlpha(0.0f);
            animator.pendingAdditions.add(viewHolder);
            hasAnimations = true;
        } else {
            hasAnimations = animator.animateMove(viewHolder, preLayoutInfo.left, preLayoutInfo.top, postLayoutInfo.left, postLayoutInfo.top);
        }

        if (hasAnimations) {
            rv.b0();
        }
    }

    public void animateMove(androidx.recyclerview.widget.o viewHolder, ItemBounds preLayoutInfo, ItemBounds postLayoutInfo) {
        RecyclerView rv = this.recyclerView;
        rv.l.m(viewHolder);
        rv.k(viewHolder);
        viewHolder.s(false);

        DefaultItemAnimator animator = (DefaultItemAnimator) rv.V;
        animator.getClass();

        int fromX = preLayoutInfo.left;
        int fromY = preLayoutInfo.top;
        View view = viewHolder.a;
        // A null postLayoutInfo falls back to the view's current left and top.
        int toX = postLayoutInfo == null ? view.getLeft() : postLayoutInfo.left;
        int toY = postLayoutInfo == null ? view.getTop() : postLayoutInfo.top;

        boolean requiresAnimation;
        // When l() is true, or the position did not change, the holder is queued in
        // pendingRemovals instead of being moved.
        if (viewHolder.l() || (fromX == toX && fromY == toY)) {
            animator.resetAnimation(viewHolder);
            animator.pendingRemovals.add(viewHolder);
            requiresAnimation = true;
        } else {
            // The view is placed at its target with its current size before animateMove receives
            // the from and to coordinates.
            view.layout(toX, toY, toX + view.getWidth(), toY + view.getHeight());
            requiresAnimation = animator.animateMove(viewHolder, fromX, fromY, toX, toY);
        }

        if (requiresAnimation) {
            rv.b0();
        }
    }

    public void removeChildAt(int i) {
        RecyclerView rv = this.recyclerView;
        View childAt = rv.getChildAt(i);
        // An index with no child skips the cleanup, but removeViewAt still runs.
        if (childAt != null) {
            rv.u(childAt);
            childAt.clearAnimation();
        }
        rv.removeViewAt(i);
    }
}
