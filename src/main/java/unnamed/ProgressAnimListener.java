/*
 * Animator listener for an IndeterminateAnimator, with type choosing the reaction. Type 1 handles
 * the end of an animation by resetting the owner and then notifying its optional callback. Type 0
 * handles each repeat by advancing the owner's cycleIndex. Any other event or type only calls the
 * base adapter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressAnimListener extends AnimatorListenerAdapter {
    /**
     * 1 enables the end handling and 0 the repeat handling. Other values only call the base
     * adapter.
     */
    public final int type;
    public final IndeterminateAnimator owner;

    public ProgressAnimListener(IndeterminateAnimator owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (type) {
            case 1: {
                super.onAnimationEnd(animation);
                final IndeterminateAnimator owner = this.owner;
                // The reset happens before the callback fires, and the callback is skipped when
                // none is set.
                owner.reset();

                if (owner.animationCallback != null) {
                    owner.animationCallback.onAnimationEnd((ProgressDrawable) owner.drawable);
                }

                return;
            }
            default:
                super.onAnimationEnd(animation);
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (type) {
            case 0: {
                super.onAnimationRepeat(animation);
                final IndeterminateAnimator owner = this.owner;
                // cycleIndex advances by STEPS.length and wraps at spec.values.length; e.g. with 4
                // steps and 8 values, 6 becomes 2.
                int nextIndex = (owner.cycleIndex + IndeterminateAnimator.STEPS.length) % owner.spec.values.length;
                owner.cycleIndex = nextIndex;
                return;
            }
            default:
                super.onAnimationRepeat(animation);
                return;
        }
    }
}
