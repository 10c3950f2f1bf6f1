/*
 * Calls the slider's I() method each time its view tree finishes a global layout pass.
 */
package com.google.android.material.slider;

import android.view.ViewTreeObserver;

public final class c implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseSlider j;

    public c(BaseSlider slider) {
        this.j = slider;
    }

    @Override
    public final void onGlobalLayout() {
        j.I();
    }
}
