/*
 * When the animation ends, takes the overlay of the view that TintModes.getContentViewOrNull
 * returns for the slider. It then removes each ThumbDrawable in the slider's u list from that
 * overlay. Nothing is removed when no such view or overlay exists.
 */
package com.google.android.material.slider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewOverlay;

import java.util.ArrayList;

import unnamed.TintModes;
import unnamed.ThumbDrawable;

public final class e extends AnimatorListenerAdapter {
    public final BaseSlider a;

    public e(BaseSlider slider) {
        super();
        a = slider;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        BaseSlider slider = this.a;
        View contentViewOrNull = TintModes.getContentViewOrNull(slider);
        ViewOverlay overlay = contentViewOrNull == null ? null : contentViewOrNull.getOverlay();
        if (overlay != null) {
            // Every element is cast to ThumbDrawable, so any other type in the list throws
            // ClassCastException.
            ArrayList thumbs = slider.u;
            int size = thumbs.size();
            int i = 0;
            while (i < size) {
                Object thumb = thumbs.get(i);
                i++;
                overlay.remove((ThumbDrawable) thumb);
            }
        }
    }
}
