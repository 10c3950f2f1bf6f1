/*
 * Draws a bitmap clipped to a rounded rectangle by filling it with a bitmap shader. Each draw
 * first recomputes the shader's matrix and the target rectangle (drawRect) from the current bounds
 * and scaleType. It then fills drawRect as a plain rectangle when cornerRadius is zero or less, or
 * otherwise as a path with the chosen corners rounded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

/**
 * Draws a bitmap with rounded corners. The owning view stretches the drawable over its whole
 * area, so the drawable itself places the bitmap by scaleType. cornerRounded holds the left-top,
 * right-top, left-bottom and right-bottom flags; a false flag keeps that corner square.
 */
public final class RoundDrawable extends android.graphics.drawable.Drawable {
    public float cornerRadius;
    public boolean[] cornerRounded = {true, true, true, true};
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public final Bitmap bitmap;
    public final int bitmapWidth;
    public final int bitmapHeight;
    /**
     * The filter flag smooths the bitmap when the shader matrix scales it.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final BitmapShader shader;
    public final Matrix matrix = new Matrix();
    public final RectF drawRect = new RectF();
    public final Path path = new Path();

    public RoundDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        // With CLAMP, pixels outside the bitmap repeat its edge pixels, so the fill is kept within
        // drawRect, the area the mapped bitmap covers.
        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.paint.setShader(shader);
    }

    /** Fills matrix and drawRect for the current bounds and scale type. */
    public final void updateMatrix() {
        // Works in coordinates relative to the bounds; the bounds origin is added only at the end.
        Rect bounds = getBounds();
        float bw = bitmapWidth;
        float bh = bitmapHeight;
        float vw = bounds.width();
        float vh = bounds.height();
        matrix.reset();
        // A null scaleType is handled as FIT_CENTER.
        ImageView.ScaleType type = scaleType == null ? ImageView.ScaleType.FIT_CENTER : scaleType;
        switch (type) {
            case CENTER: {
                // No scaling, only clipping: a 100x50 bitmap in 80x80 bounds gives dx = -10 and dy
                // = 15, so drawRect is (0,15)-(80,65) and 10 px are cut from each side.
                drawRect.set(0, 0, Math.min(bw, vw), Math.min(bh, vh));
                float dx = Math.round((vw - bw) * 0.5f);
                float dy = Math.round((vh - bh) * 0.5f);
                matrix.setTranslate(dx, dy);
                drawRect.offset(Math.max(dx, 0), Math.max(dy, 0));
                break;
            }
            case CENTER_CROP: {
                // The larger scale covers both sides: 100x50 into 80x80 gives scale 1.6 (160x80),
                // dx = -40 and dy = 0, so the bitmap overflows and drawRect is the whole area.
                float scale = Math.max(vw / bw, vh / bh);
                float dx = (vw - bw * scale) * 0.5f;
                float dy = (vh - bh * scale) * 0.5f;
                matrix.setScale(scale, scale);
                matrix.postTranslate(Math.round(dx), Math.round(dy));
                drawRect.set(0, 0, vw, vh);
                break;
            }
            case CENTER_INSIDE: {
                // Never scales up because of the cap at 1. For example, 200x100 in 80x80 gives
                // scale 0.4 (80x40), dx = 0 and dy = 20, so drawRect is (0,20)-(80,60).
                float scale = Math.min(1f, Math.min(vw / bw, vh / bh));
                float dx = Math.round((vw - bw * scale) * 0.5f);
                float dy = Math.round((vh - bh * scale) * 0.5f);
                matrix.setScale(scale, scale);
                matrix.postTranslate(dx, dy);
                drawRect.set(dx, dy, dx + bw * scale, dy + bh * scale);
                break;
            }
            case FIT_XY:
            case MATRIX: {
                // Stretches each axis on its own, so the aspect ratio is lost; MATRIX gets the
                // same stretch.
                matrix.setScale(vw / bw, vh / bh);
                drawRect.set(0, 0, vw, vh);
                break;
            }
            default: {
                // FIT_CENTER, FIT_START and FIT_END keep the aspect ratio inside the bounds.
                RectF src = new RectF(0, 0, bw, bh);
                RectF dst = new RectF(0, 0, vw, vh);
                Matrix.ScaleToFit fit = type == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : type == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
                matrix.setRectToRect(src, dst, fit);
                // mapRect turns the bitmap's own rectangle into the area it lands on, which
                // becomes drawRect.
                matrix.mapRect(drawRect, src);
                break;
            }
        }
        // Applied after the scale so that the bounds offset itself is not scaled.
        matrix.postTranslate(bounds.left, bounds.top);
        drawRect.offset(bounds.left, bounds.top);
        shader.setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        // Recomputed on every draw so that changes to bounds, scaleType or the public fields show
        // without an explicit call.
        updateMatrix();
        float r = cornerRadius;
        boolean[] corners = cornerRounded;
        if (r <= 0) {
            canvas.drawRect(drawRect, paint);
            return;
        }
        // A null cornerRounded array rounds all four corners.
        float lt = corners == null || corners[0] ? r : 0;
        float rt = corners == null || corners[1] ? r : 0;
        float lb = corners == null || corners[2] ? r : 0;
        float rb = corners == null || corners[3] ? r : 0;
        path.reset();
        // addRoundRect takes x,y radius pairs clockwise from the top-left: top-left, top-right,
        // bottom-right, bottom-left. That is why rb comes before lb.
        path.addRoundRect(drawRect, new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners and the bitmap itself can leave
        // pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
