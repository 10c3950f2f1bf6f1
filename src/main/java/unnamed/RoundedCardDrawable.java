/*
 * Fills a rounded rectangle in the color that the background list gives for the drawable's current
 * state. Two rectangles are kept: boundsF for drawing and boundsI for the outline. Both are
 * recomputed on each bounds change and, when useCompatPadding is set, inset by amounts CardInsets
 * derives from radius, padding and preventCornerOverlap. A state change repaints only when the
 * resolved color actually differs.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card background: a filled rectangle with rounded corners of the given radius. With compat
 * padding the rectangle is inset by the card's shadow padding, so the content leaves room for it.
 */
public final class RoundedCardDrawable extends Drawable {
    public float radius;
    public float padding;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();
    private ColorStateList background;

    public RoundedCardDrawable(ColorStateList background, float radius) {
        this.radius = radius;
        setBackground(background);
        // Sets the rectangles from the current bounds, so draw has a rectangle even before the
        // first onBoundsChange.
        updateBounds(null);
    }

    public final void setBackground(ColorStateList color) {
        // A null list becomes transparent color 0, so the other methods can use background without
        // a null check.
        background = color == null ? ColorStateList.valueOf(0) : color;
        paint.setColor(background.getColorForState(getState(), background.getDefaultColor()));
    }

    /**
     * Recomputes the drawn rectangle from bounds (the current bounds when null).
     */
    public final void updateBounds(Rect bounds) {
        if (bounds == null) {
            // Radius, padding and the two flags are read for insets only here, so after changing
            // them call this again.
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (useCompatPadding) {
            float vInset = CardInsets.verticalInset(radius, padding, preventCornerOverlap);
            float hInset = CardInsets.horizontalInset(radius, padding, preventCornerOverlap);
            // Insets are rounded up to whole pixels (3.2 becomes 4 on each side). boundsF is then
            // copied from the integer rect so the drawing and the outline match.
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsI, radius);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = background.getColorForState(state, background.getDefaultColor());
        // Returning false tells the Drawable that nothing changed and no redraw is needed.
        if (color == paint.getColor()) {
            return false;
        }
        paint.setColor(color);
        return true;
    }

    @Override
    public boolean isStateful() {
        return background.isStateful() || super.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
