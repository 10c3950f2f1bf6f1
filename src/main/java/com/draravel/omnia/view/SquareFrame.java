/*
 * Frame layout that forces its measured size into a square, copying the measured width to both
 * sides, or the measured height when the measure_height attribute is true.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.Styleable;

public class SquareFrame extends FrameLayout {

    public boolean measureHeight = false;

    public SquareFrame(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.SquareFrame);
        measureHeight = typedArray.getBoolean(Styleable.SquareFrame_measure_height, false);
        typedArray.recycle();
    }

    public SquareFrame(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so measured sizes exist, and children keep the sizes from that pass;
        // the chosen side then replaces the other, so 320 x 180 becomes 320 x 320.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureHeight) {
            int size = getMeasuredHeight();
            setMeasuredDimension(size, size);
        } else {
            int size = getMeasuredWidth();
            setMeasuredDimension(size, size);
        }
    }
}
