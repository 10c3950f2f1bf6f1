/*
 * Forwards every scroll change in the slider's view tree to the slider's I() method.
 */
package com.google.android.material.slider;

import android.view.ViewTreeObserver;

public final class b implements ViewTreeObserver.OnScrollChangedListener {
    public final BaseSlider a;

    public b(BaseSlider slider) {
        this.a = slider;
    }

    @Override
    public final void onScrollChanged() {
        a.I();
    }
}
