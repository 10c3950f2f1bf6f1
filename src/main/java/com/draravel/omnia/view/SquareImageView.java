/*
 * Image view that measures as a square and skips drawing a BitmapDrawable whose bitmap is null or
 * recycled, since drawing a recycled bitmap throws. Any other drawable, or none, goes to the
 * superclass as usual.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.Styleable;

/**
 * Square image view whose side follows the measured width, or the measured height when measure_height is set.
 */
public class SquareImageView extends AppCompatImageView {

    /**
     * Read from measure_height only in the attribute constructor; the one-argument constructor
     * leaves it false, so width decides.
     */
    public boolean measureHeight = false;

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.SquareImageView);
        measureHeight = typedArray.getBoolean(Styleable.SquareImageView_measure_height, false);
        typedArray.recycle();
    }

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        if (drawable instanceof BitmapDrawable) // skip drawing when the bitmap is missing or recycled
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a first pass of 200 x 150 becomes 200 x 200, or 150 x 150 with measureHeight;
        // the other side's spec is ignored.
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
