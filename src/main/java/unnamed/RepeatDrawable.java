/*
 * Draws a wrapped drawable scaled to the bounds' height, either repeated across the full width or
 * as a fixed number of evenly spaced copies. Alpha, an explicit color filter and a tint-derived
 * filter are held here and pushed onto the wrapped drawable on each draw, with the explicit filter
 * taking priority over the tint. Tint list and mode changes and state changes go through
 * updateTintFilter, and the setters invalidate only when it reports a change.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class RepeatDrawable extends Drawable implements androidx.core.graphics.drawable.TintAwareDrawable {
    public int alpha;
    public Drawable.ConstantState constantState;
    public ColorFilter colorFilter;
    public Drawable drawable;
    public PorterDuffColorFilter tintColorFilter;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    /**
     * A negative value tiles across the width; a positive one draws exactly that many copies, and
     * zero draws nothing because the loop never runs.
     */
    public int tileCount;

    /**
     * Returns true when the filter was rebuilt or cleared and false when nothing changed; a list
     * without a mode clears any existing filter, and a state missing from the list falls back to
     * transparent.
     */
    public final boolean updateTintFilter() {
        ColorStateList tintList = this.tintList;
        if (tintList != null && this.tintMode != null) {
            this.tintColorFilter = new PorterDuffColorFilter(tintList.getColorForState(this.getState(), Color.TRANSPARENT), this.tintMode);
            return true;
        } else if (this.tintColorFilter != null) {
            this.tintColorFilter = null;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        // Empty bounds draw nothing, which also keeps a zero height out of the division used for
        // scaling.
        if (bounds.width() != 0 && bounds.height() != 0) {
            int saveCount = canvas.save();
            canvas.translate((float)bounds.left, (float)bounds.top);
            int width = bounds.width();
            int height = bounds.height();
            this.drawable.setAlpha(this.alpha);
            ColorFilter filter = this.colorFilter;
            if (filter == null) {
                filter = this.tintColorFilter;
            }

            if (filter != null) {
                this.drawable.setColorFilter(filter);
            } else {
                this.drawable.setColorFilter(null);
            }

            int intrinsicHeight = this.drawable.getIntrinsicHeight();
            // Widths below are in unscaled units: a 48 px tall bound with a 24 px intrinsic height
            // gives scale 2, so a 300 px width becomes 150 units.
            float scale = (float)height / (float)intrinsicHeight;
            canvas.scale(scale, scale);
            float scaledWidth = (float)width / scale;
            int i;
            if (this.tileCount < 0) {
                // Repeat the drawable side by side across the whole width
                int intrinsicWidth = this.drawable.getIntrinsicWidth();

                // Tiles step by the intrinsic width from 0 while they start before the scaled
                // width, so the last one can extend past the right edge because no clip is set.
                for(i = 0; (float)i < scaledWidth; i += intrinsicWidth) {
                    this.drawable.setBounds(i, 0, i + intrinsicWidth, intrinsicHeight);
                    this.drawable.draw(canvas);
                }
            } else {
                // Draw a fixed number of copies, each centred in an equal slot
                float slotWidth = scaledWidth / (float)this.tileCount;

                for(i = 0; i < this.tileCount; ++i) {
                    int intrinsicWidth = this.drawable.getIntrinsicWidth();
                    // With a scaled width of 150 and three copies, slots are 50 wide and centred
                    // at 25, 75 and 125, so a 24 wide drawable first lands at 13 to 37.
                    float center = ((float)i + 0.5F) * slotWidth;
                    int left = Math.round(center - (float)intrinsicWidth / 2.0F);
                    int right = Math.round(center + (float)intrinsicWidth / 2.0F);
                    this.drawable.setBounds(left, 0, right, intrinsicHeight);
                    this.drawable.draw(canvas);
                }
            }

            canvas.restoreToCount(saveCount);
        }

    }

    @Override
    public final int getAlpha() {
        return this.alpha;
    }

    @Override
    public final ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    @Override
    public final android.graphics.drawable.Drawable.ConstantState getConstantState() {
        return this.constantState;
    }

    @Override
    public final int getOpacity() {
        // Always reports translucent, whatever the wrapped drawable's own opacity.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final boolean isStateful() {
        ColorStateList tintList = this.tintList;
        // Only a stateful tint list makes state changes reach onStateChange and rebuild the tint
        // filter.
        return tintList != null && tintList.isStateful();
    }

    @Override
    public final Drawable mutate() {
        // Mutating the wrapped drawable keeps the alpha and filters set on it during draw from
        // reaching other drawables that share its constant state.
        this.drawable = this.drawable.mutate();
        return this;
    }

    @Override
    public final boolean onStateChange(int[] state) {
        return this.updateTintFilter();
    }

    @Override
    public final void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            this.invalidateSelf();
        }

    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        this.invalidateSelf();
    }

    @Override
    public final void setTint(int tint) {
        this.setTintList(ColorStateList.valueOf(tint));
    }

    @Override
    public final void setTintList(ColorStateList tintList) {
        this.tintList = tintList;
        if (this.updateTintFilter()) {
            this.invalidateSelf();
        }

    }

    @Override
    public final void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        if (this.updateTintFilter()) {
            this.invalidateSelf();
        }

    }
}
