/*
 * Subclass of RoundImageView that changes only measurement and leaves drawing to the parent class.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view measured with the width spec for both dimensions.
 */
public class SquareRoundImageView extends RoundImageView {

    public SquareRoundImageView(Context context) {
        super(context);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec packs mode and size together, so the height gets the width's exact
        // constraint, for example EXACTLY 300 for both, and the parent's height spec is ignored.
        int size = widthMeasureSpec;
        super.onMeasure(size, size);
    }
}
