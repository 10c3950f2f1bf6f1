/*
 * Applies the side effects of a search bar's show and hide animations to its holder and host. On
 * start it reports SHOWING or HIDING, and on end it reports SHOWN or HIDDEN, moves focus unless
 * the host locks it, and releases the holder's current animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Moves the owner's host through the showing/hiding transition states.
 * Mode 0 is the show animation, any other mode the hide animation.
 */
public final class StateAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final SearchBarHolder owner;
    public final AnimatorSet animatorSet;
    public StateAnimatorListener(SearchBarHolder owner, AnimatorSet animatorSet, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.animatorSet = animatorSet;
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        SearchBarHolder holder;
        switch (this.mode) {
            case 0 :
                holder = this.owner;
                if (!holder.host.isFocusLocked())
                    holder.host.focusInput();
                
                holder.host.setTransitionState(TransitionState.SHOWN);
                // Clears the holder's animator only if it is still this set, so a newer animation
                // started meanwhile stays tracked.
                if (holder.currentAnimator == this.animatorSet) {
                    int i = 3 | 0;
                    holder.currentAnimator = null;
                }
                
                break;
            default :
                holder = this.owner;
                // The container is hidden only after the hide animation ends, so it stays visible
                // while animating out.
                holder.container.setVisibility(View.GONE);
                if (!holder.host.isFocusLocked()) {
                    holder.searchField.clearFocus();
                }
                holder.host.setTransitionState(TransitionState.HIDDEN);
                if (holder.currentAnimator == this.animatorSet) {
                    holder.currentAnimator = null;
                }
                break;
        }
    }
    @Override
    public final void onAnimationStart(Animator animation) {
        SearchBarHolder holder;
        switch (this.mode) {
            case 0:
                holder = this.owner;
                // The container is made visible before the show animation runs; otherwise the
                // animation would play on a view that cannot be seen.
                holder.container.setVisibility(View.VISIBLE);
                holder.host.setTransitionState(TransitionState.SHOWING);
                break;
            default:
                holder = this.owner;
                holder.host.setTransitionState(TransitionState.HIDING);
                break;
        }
    }
}
