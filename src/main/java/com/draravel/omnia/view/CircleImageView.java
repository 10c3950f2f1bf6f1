/*
 * Image view that draws its drawable as a circle, center-cropped through a BitmapShader, inside an
 * optional solid border ring. Setting any image rebuilds the bitmap and shader in updateBitmap.
 * onDraw copies the canvas clip bounds into viewBounds and recomputes the shader matrix when they
 * change. updateShaderMatrix combines borderWidth, viewBounds and the shader.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.Styleable;

public class CircleImageView extends AppCompatImageView {

	public Bitmap bitmap;
	public int borderWidth;
	public final Rect viewBounds = new Rect();

	public final Matrix matrix = new Matrix();

	public final Rect clipBounds = new Rect();
	public final Paint bitmapPaint;

	public BitmapShader shader;

	public final Paint borderPaint;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);

		TypedArray array = context.obtainStyledAttributes(attrs, Styleable.CircleImageView, defStyle, 0);

		boolean border = array.getBoolean(Styleable.CircleImageView_border, true);
		if (border) {
			// The default border is 4dp in pixels, rounded by adding 0.5 before truncation; at a
			// density of 2.625 this is 10.5 + 0.5, giving 11 px.
			int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics()) + 0.5);
			setBorderWidth(array.getDimensionPixelOffset(Styleable.CircleImageView_border_width, width));
			setBorderColor(array.getColor(Styleable.CircleImageView_border_color, Color.WHITE));
		}

		array.recycle();
		updateBitmap();
	}

	public final void updateBitmap() {
		// The image setters can run from the superclass constructor before bitmapPaint is
		// assigned, so this returns early then; the constructor calls updateBitmap again at its
		// end.
		if (bitmapPaint == null) {
			return;
		}
		Drawable drawable = getDrawable();
		// Drawables without an intrinsic size report -1, so Math.max gives them a 1x1 bitmap,
		// because createBitmap rejects sizes of zero or below.
		this.bitmap = drawable == null ? null : (drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888));

		// Other drawables are rendered into the newly created bitmap.
		if (drawable != null && !(drawable instanceof BitmapDrawable)) {
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}

		if (bitmap != null) {
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			bitmapPaint.setShader(shader);
			updateShaderMatrix();
		} else {
			bitmapPaint.setShader(null);
		}

		// Carries the drawable's color filter over to the paint, since onDraw paints only through
		// bitmapPaint.
		bitmapPaint.setColorFilter(drawable != null ? drawable.getColorFilter() : null);
	}

	public final void updateShaderMatrix() {
		final Rect bounds = viewBounds;

		// viewBounds stays empty until the first onDraw, so earlier calls return here; onDraw
		// calls this again once the bounds are known.
		if (bounds.width() == 0 || bounds.height() == 0) {
			return;
		}

		matrix.reset();

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		int drawableWidth = bounds.width() - borderWidth * 2;
		int drawableHeight = bounds.height() - borderWidth * 2;

		float scale;
		float dx = 0;
		float dy = 0;

		// Center crop: compares aspect ratios by cross-multiplying, scales so the shorter side
		// fits, and centers the overflow. A 200x100 bitmap in 100x100 bounds with a 4 px border
		// leaves 92x92, so scale is 0.92 and dx is (92 - 184) / 2 = -46. After adding 0.5 and
		// truncating, dx becomes -45, plus 4 gives -41; dy is 0 + 4.
		if (bitmapWidth * drawableHeight > drawableWidth * bitmapHeight) {
			scale = (float) drawableHeight / (float) bitmapHeight;
			dx = (drawableWidth - bitmapWidth * scale) * 0.5f;
		} else {
			scale = (float) drawableWidth / (float) bitmapWidth;
			dy = (drawableHeight - bitmapHeight * scale) * 0.5f;
		}

		matrix.setScale(scale, scale);
		matrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

		shader.setLocalMatrix(matrix);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (this.bitmap == null) {
			return;
		}

		Rect clipBounds = this.clipBounds;
		canvas.getClipBounds(clipBounds);
		final Rect bounds = viewBounds;
		if (!bounds.equals(clipBounds)) {
			bounds.set(clipBounds);
			updateShaderMatrix();
		}

		// The circle uses the shorter canvas side. The image circle is inset by borderWidth, so
		// with the border off both circles share one radius.
		int diameter = canvas.getWidth() < canvas.getHeight() ? canvas.getWidth() : canvas.getHeight();
		float cX = canvas.getWidth() / 2f;
		float cY = canvas.getHeight() / 2f;
		float radius = diameter / 2f;

		canvas.drawCircle(cX, cY, radius, borderPaint);
		canvas.drawCircle(cX, cY, radius - borderWidth, bitmapPaint);
	}

	public void setBorderColor(int color) {
		if (borderPaint != null) {
			borderPaint.setColor(color);
		}
	}

	public void setBorderWidth(int width) {
		this.borderWidth = width;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBitmap();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		updateBitmap();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		updateBitmap();
	}
}
