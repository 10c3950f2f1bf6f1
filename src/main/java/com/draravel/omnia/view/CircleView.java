/*
 * Draws a filled circle in a settable color inside a 1dp ring in the theme's secondary text color.
 * Both are faded to 40% opacity when the view is disabled, and the view measures itself square
 * from an exact width.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppHelper;

public class CircleView extends View {

	public final Paint paint = new Paint();

	public int color;

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setAntiAlias(true);
	}

	public int getColor() {
		return color;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Half the smaller content side after padding, so 48x40 with no padding gives 20. The
		// center uses the full view size, not the padded area.
		float diameter = Math.min(width, height) / 2f;
		int radius = Math.round(diameter);

		int centerX = Math.round(getWidth() / 2f);
		int centerY = Math.round(getHeight() / 2f);

		float alpha = isEnabled() ? 1f : 0.4f;

		int secondaryColor = AppHelper.resolveThemeColor(getContext(), android.R.attr.textColorSecondary);
		paint.setColor(AppHelper.withAlpha(secondaryColor, alpha));
		canvas.drawCircle(centerX, centerY, radius, paint);

		paint.setColor(AppHelper.withAlpha(color, alpha));
		// Drawing the color circle 1dp smaller over the secondary-color circle leaves a 1dp ring
		// visible.
		canvas.drawCircle(centerX, centerY, radius - AppHelper.dpToPixels(getResources(), 1), paint);
	}

	@Override
	public final boolean onSetAlpha(int alpha) {
		return true;
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact width with a non-exact height yields a square, capped by an AT_MOST height:
		// width exactly 48 and height at most 40 measure as 48x40. Any other mode combination uses
		// the default measuring.
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
			int width = MeasureSpec.getSize(widthMeasureSpec);

			int height = width;

			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}

			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
