/*
 * Auto-complete text field that, after setTinted is called, colours its background with the accent
 * colour while focused and removes that colour when focus leaves.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import unnamed.AppHelper;

public class TintAutoCompleteText extends AppCompatAutoCompleteTextView {

    /**
     * Starts false and is only ever switched on, by setTinted; while false the background is never
     * filtered or cleared here.
     */
    public boolean tinted;

    public TintAutoCompleteText(Context context) {
        super(context);
    }

    public TintAutoCompleteText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintAutoCompleteText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void refreshDrawableState() {
        // Focus changes refresh the drawable state, so this runs as the field gains and loses
        // focus; SRC_IN paints the background's visible pixels in the accent colour while keeping
        // its alpha.
        super.refreshDrawableState();

        if (tinted) {
            if (isFocused()) {
                Drawable background = getBackground();
                if (background != null) {
                    background.setColorFilter(AppHelper.getAccentColor(getContext()), PorterDuff.Mode.SRC_IN);
                }
            } else {
                Drawable background = getBackground();
                if (background != null) {
                    background.clearColorFilter();
                }
            }
        }
    }

    public void setTinted() {
        this.tinted = true;
    }
}
