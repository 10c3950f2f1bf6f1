/*
 * Copies every animator duration scale change reported by the platform into the mDurationScale
 * field of the AnimationHandler held in holder.secondary.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final ResourceHolder holder;

    public DurationScaleListener(ResourceHolder resourceHolder) {
        this.holder = resourceHolder;
    }

    @Override // android.animation.ValueAnimator.DurationScaleChangeListener
    public final void onChanged(float f) {
        ((androidx.dynamicanimation.animation.AnimationHandler) this.holder.secondary).mDurationScale = f;
    }
}
