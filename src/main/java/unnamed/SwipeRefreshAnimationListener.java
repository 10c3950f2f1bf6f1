/*
 * Animation listener tied to a SwipeRefreshLayout, where index picks what happens when an
 * animation ends: 0 takes the first branch and any other value takes the default branch. Start and
 * repeat do nothing for any index.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {
    public final int index;
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshAnimationListener(SwipeRefreshLayout refreshLayout, int index) {
        this.index = index;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (index) {
            case 0:
                SwipeRefreshLayout refreshLayout = this.refreshLayout;
                if (refreshLayout.k) {
                    refreshLayout.I.setAlpha(255);
                    refreshLayout.I.start();
                    refreshLayout.u = refreshLayout.B.getTop();
                } else {
                    refreshLayout.f();
                }
                break;
            default:
                SwipeRefreshLayout refreshLayout2 = this.refreshLayout;
                // Nothing happens while z is true; otherwise a SwipeRefreshAnimation built with
                // argument 1 replaces K.
                if (!refreshLayout2.z) {
                    refreshLayout2.K = new SwipeRefreshAnimation(refreshLayout2, 1);
                    // Animation durations are in milliseconds, so this runs for 150 ms.
                    refreshLayout2.K.setDuration(150L);
                    AnimatedImageView animatedImageView = refreshLayout2.B;
                    // B's listener is cleared and its running animation stopped before the new
                    // animation starts on it.
                    animatedImageView.animationListener = null;
                    animatedImageView.clearAnimation();
                    refreshLayout2.B.startAnimation(refreshLayout2.K);
                }
                break;
        }
    }

    private final void onAnimationRepeatHook(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int index = this.index;
    }

    private final void onAnimationStartHook(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int index = this.index;
    }

    private final void onAnimationEndHook(Animation animation) {
    }

    private final void onAnimationResetHook(Animation animation) {
    }
}
