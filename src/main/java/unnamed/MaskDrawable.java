/*
 * Wraps a pattern drawable and passes bounds, drawing, alpha and color filter on to it; with a
 * null pattern nothing is drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Covers a disabled panel: the pattern drawable is tiled over the whole bounds instead of being
 * stretched, so the veil keeps its grain on any size.
 */
public final class MaskDrawable extends Drawable {
    public final Drawable pattern;

    public MaskDrawable(Drawable pattern) {
        this.pattern = pattern;
        // Only a BitmapDrawable can be set to repeat; any other pattern is drawn once over the
        // bounds as it is.
        if (pattern instanceof BitmapDrawable) {
            ((BitmapDrawable) pattern).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (pattern != null) {
            // The pattern gets the same bounds, so it covers the whole area this drawable is drawn
            // on.
            pattern.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (pattern != null) {
            pattern.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (pattern != null) {
            pattern.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (pattern != null) {
            pattern.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the pattern, so what lies behind the panel is
        // still drawn.
        return PixelFormat.TRANSLUCENT;
    }
}
