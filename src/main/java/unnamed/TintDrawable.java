package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable painted in one colour taken from a ColorStateList for its current state; subclasses
 * draw their shape with the prepared paint.
 */
public abstract class TintDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ColorStateList colors;
    public int currentColor;
    public int alpha = 255;

    public TintDrawable(ColorStateList colors) {
        this.colors = colors;
        this.currentColor = colors.getDefaultColor();
    }

    /** Draws the shape with paint, already set to the current colour and alpha. */
    public abstract void draw(Canvas canvas, Paint paint);

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(currentColor);
        // The colour's own alpha is scaled by the drawable's alpha.
        paint.setAlpha(android.graphics.Color.alpha(currentColor) * alpha / 255);
        draw(canvas, paint);
    }

    @Override
    public boolean isStateful() {
        return colors.isStateful() || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = colors.getColorForState(state, currentColor);
        if (color != currentColor) {
            currentColor = color;
            invalidateSelf();
            return true;
        }
        return false;
    }

    public void setColorStateList(ColorStateList colors) {
        this.colors = colors;
        onStateChange(getState());
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
