/*
 * Trims a TextView's vertical font spacing with negative top and bottom padding proportional to
 * the text size, and keeps a stored right padding across recomputations.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HmsTextView extends AppCompatTextView {

	public int rightPadding = 0;

	public final static Typeface sansSerifTypeface = Typeface.create("sans-serif", Typeface.BOLD);
	public final static Typeface sansSerifCondensedTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);

	public HmsTextView(Context context) {
		this(context, null);
	}

	public HmsTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HmsTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setIncludeFontPadding(false);
		updatePadding();
	}

	public final void updatePadding() {
		// Default ratios; a bold default, sans-serif bold or sans-serif-condensed bold typeface
		// uses 0.208 instead. Example: a 100 px text size gives -32 top and -25 bottom, or -20 on
		// each side with 0.208.
		float topPaddingFontPercent = 0.328f;
		float bottomPaddingFontPercent = 0.25f;

		if (getPaint().getTypeface() != null && getPaint().getTypeface().equals(Typeface.DEFAULT_BOLD)) {
			topPaddingFontPercent = 0.208f;
			bottomPaddingFontPercent = 0.208f;
		}

		if (getTypeface() != null && getTypeface().equals(sansSerifTypeface)) {
			topPaddingFontPercent = 0.208f;
			bottomPaddingFontPercent = 0.208f;
		}

		if (getTypeface() != null && getTypeface().equals(sansSerifCondensedTypeface)) {
			topPaddingFontPercent = 0.208f;
			bottomPaddingFontPercent = 0.208f;
		}

		setPadding(0, (int) (-topPaddingFontPercent * getTextSize()), rightPadding, (int) (-bottomPaddingFontPercent * getTextSize()));
	}

	private final static float smallTopPaddingFontPercent = 0.208f;
	private final static float smallBottomPaddingFontPercent = 0.208f;

	/**
	 * Applies the 0.208 ratios whatever the typeface; a later updatePadding, for example through
	 * setPaddingRight, replaces them.
	 */
	public final void setCompactPadding() {
		setPadding(0, (int) (-smallTopPaddingFontPercent * getTextSize()), rightPadding, (int) (-smallBottomPaddingFontPercent * getTextSize()));
	}

	public void setPaddingRight(int padding) {
		rightPadding = padding;
		updatePadding();
	}

}
