/*
 * Draws a filled circle sized to the smaller side of its bounds. It is scaled about the centre and
 * faded by opacity times the alpha from setAlpha, so an animation only changes fields and
 * invalidates.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round slider thumb drawn in the slider's overlay while it appears: the appear animation sets
 * scaleX, scaleY and opacity on every frame, each from 0 to 1, and then invalidates.
 */
public final class ThumbDrawable extends Drawable {
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float opacity = 1f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int alpha = 255;

    public ThumbDrawable(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        // save and restoreToCount keep the scale from carrying over into whatever the canvas draws
        // next.
        int saved = canvas.save();
        canvas.scale(scaleX, scaleY, bounds.exactCenterX(), bounds.exactCenterY());
        int baseAlpha = paint.getAlpha();
        // opacity is clamped to 0..1 first; for example, alpha 255 and opacity 0.5 give
        // Math.round(127.5) = 128.
        paint.setAlpha(Math.round(alpha * Math.max(0f, Math.min(1f, opacity))));
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        // Restoring the paint's alpha stops the faded value from building up across frames.
        paint.setAlpha(baseAlpha);
        canvas.restoreToCount(saved);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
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
