/*
 * Animates the slider's thumbs on each frame. The animated value sets every ThumbDrawable's
 * horizontal and vertical scale, and a CubicBezier.lerp of it sets opacity, before each thumb and
 * the slider are redrawn.
 */
package com.google.android.material.slider;

import android.animation.ValueAnimator;

import java.util.ArrayList;

import unnamed.CubicBezier;
import unnamed.ThumbDrawable;

public final class a implements ValueAnimator.AnimatorUpdateListener {
    public final BaseSlider a;

    public a(BaseSlider slider) {
        a = slider;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, or this cast fails.
        float fraction = (Float) animator.getAnimatedValue();
        BaseSlider slider = a;
        ArrayList thumbs = slider.u;
        int size = thumbs.size();
        int i = 0;
        while (i < size) {
            ThumbDrawable thumb = (ThumbDrawable) thumbs.get(i);
            i++;
            thumb.scaleX = fraction;
            thumb.scaleY = fraction;
            thumb.opacity = CubicBezier.lerp(0.0F, 1.0F, 0.19F, 1.0F, fraction);
            thumb.invalidateSelf();
        }
        slider.postInvalidateOnAnimation();
    }
}
