/*
 * Animator listener that sets the owner's target animating flag. Type 0 sets it true when an
 * animation starts, and type 1 clears it when one ends. Each type leaves the other callback to the
 * adapter's empty default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final VisibilityTransition owner;

    public VisibilityAnimatorListener(VisibilityTransition owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.type) {
            case 1 :
                // The target is read from the owner when the animation ends, so the owner's
                // current target is cleared, not one captured at construction.
                TransitionTarget target = this.owner.target;
                target.setAnimating(false);
                break;
            default :
                super.onAnimationEnd(animation);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.type) {
            case 0 :
                this.owner.target.setAnimating(true);
                break;
            default :
                super.onAnimationStart(animation);
        }
    }
}
