package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.draravel.omnia.view.FastScroller;

/**
 * Animator listener that acts by kind on its target when an animation ends. Kind 7: the
 * FastScroller bubble has faded out, so it becomes invisible and gets its full alpha back for the
 * next fade-in.
 */
public final class AnimationListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 7) {
            FastScroller scroller = (FastScroller) target;
            scroller.bubble.setVisibility(View.INVISIBLE);
            scroller.bubble.setAlpha(1f);
            scroller.bubbleAnimator = null;
        }
    }
}
