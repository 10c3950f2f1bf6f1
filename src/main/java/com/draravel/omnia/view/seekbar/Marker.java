package com.draravel.omnia.view.seekbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.BubbleDrawable;

/**
 * The bubble above a pressed DiscreteSeekBar that shows the value: the bubble grows open
 * (animateOpen) and the number shows once it is open.
 */
public class Marker extends FrameLayout {
    public final TextView number;
    public final BubbleDrawable bubble;

    public Marker(Context context, BubbleDrawable bubble) {
        super(context);
        this.bubble = bubble;
        this.number = new TextView(context);
        this.number.setVisibility(View.INVISIBLE);
        addView(this.number, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setBackground(bubble);
        bubble.listener = this;
    }

    public void animateOpen() {
        this.bubble.animateTo(true);
    }

    public void onOpeningComplete() {
        this.number.setVisibility(View.VISIBLE);
    }

    public void onClosingComplete() {
        this.number.setVisibility(View.INVISIBLE);
    }
}
