/*
 * Draws a bar filled from the left in the accent color, with the filled width proportional to
 * progress over max, on a background color read from the ProgressView styleable attribute (light
 * grey by default). setMax only stores the value and does not redraw, so the new max shows on the
 * next setProgress, which is the order PlayerBar uses.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppHelper;
import unnamed.Styleable;

public class ProgressView extends View {

    public final Paint paint;
    public final int defaultBackgroundColor;
    public int progress;
    public int max;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int accentColor = AppHelper.getAccentColor(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.ProgressView);
        defaultBackgroundColor = ta.getColor(Styleable.ProgressView_background_color, 0xFFCCCCCC);
        ta.recycle();

        setBackgroundColor(defaultBackgroundColor);

        paint = new Paint();
        paint.setColor(accentColor);
    }

    public int getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int ww = this.getWidth();
        int hh = this.getHeight();

        // Float division means a max of 0 does not throw: 0/0 is NaN, which casts to a width of 0,
        // and a positive value over 0 is Infinity, which is clamped to a full bar.
        float percentage = ((float) progress) / max;
        if (percentage > 1) {
            percentage = 1;
        }
        // Rounds to the nearest pixel: a width of 300 with progress 45 and max 180 gives 0.25, so
        // 75.0 + 0.5 truncates to 75.
        int to = (int) (ww * percentage + 0.5);
        canvas.drawRect(0, 0, to, hh, paint);
    }

    public void setForegroundColor(int color) {
        this.paint.setColor(color);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
