/*
 * Runs k.q.w with the stored index j and 4; j stays -1 until assigned.
 */
package com.google.android.material.slider;

public final class f implements Runnable {
    public final BaseSlider k;
    public int j;

    public f(BaseSlider slider) {
        this.k = slider;
        j = -1;
    }

    @Override
    public final void run() {
        k.q.w(j, 4);
    }
}
