/*
 * Edit text that tints its background in the accent colour only after setTinted is called,
 * reapplying or clearing the tint each time the drawable state is refreshed.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.AppHelper;

public class TintEditText extends AppCompatEditText {

    /**
     * False until setTinted; while false, refreshDrawableState leaves any existing filter on the
     * background untouched.
     */
    public boolean tinted;

    public TintEditText(Context context) {
        super(context);
    }

    public TintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tints the background with the accent colour while tinted and focused, and clears the tint
     * when focus is lost.
     */
    @Override
    public final void refreshDrawableState() {
        super.refreshDrawableState();

        if (tinted) {
            if (isFocused()) {
                Drawable background = getBackground();
                if (background != null) {
                    // SRC_IN keeps the background's alpha and paints each visible pixel in the
                    // accent colour, which is read again on each refresh.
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

    /**
     * Nothing in this class clears the flag, so tinting stays on; the tint appears at the next
     * state refresh, not at this call.
     */
    public void setTinted() {
        this.tinted = true;
    }
}
