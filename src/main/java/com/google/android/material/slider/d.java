/*
 * Clears the slider's active thumb by setting the index to -1, then requests a redraw.
 */
package com.google.android.material.slider;

public final class d implements Runnable {
    public final BaseSlider j;

    public d(BaseSlider slider) {
        this.j = slider;
    }

    @Override
    public final void run() {
        BaseSlider slider = this.j;
        slider.setActiveThumbIndex(-1);
        slider.invalidate();
    }
}
