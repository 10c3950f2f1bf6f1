/*
 * On each animation frame, reads the animated value and passes it, together with the offset fixed
 * at construction, to the item view's d method.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.NavigationBarItemView;

public final class NavItemUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    public final NavigationBarItemView itemView;
    public final float offset;

    public NavItemUpdateListener(NavigationBarItemView itemView, float offset) {
        this.itemView = itemView;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; an int animator would make this cast throw.
        float progress = (Float)valueAnimator.getAnimatedValue();
        int[] stateSet = NavigationBarItemView.s0;
        this.itemView.d(progress, this.offset);
    }
}
