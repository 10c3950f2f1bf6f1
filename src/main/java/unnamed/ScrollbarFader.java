package unnamed;

import android.animation.ValueAnimator;

/**
 * Fades a fast-scroll bar out (TaskRunnable3 kind 19). animationState: 0 hidden, 1 showing,
 * 2 shown, 3 hiding.
 */
public final class ScrollbarFader {
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState;
}
