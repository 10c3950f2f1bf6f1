package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.draravel.omnia.view.seekbar.Marker;

/**
 * The value bubble of the seek bar: a circle that grows from a dot to the full bubble while
 * opening and shrinks back while closing. TaskRunnable3 kind 24 is its animation step.
 */
public final class BubbleDrawable extends android.graphics.drawable.Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TaskRunnable3 updater = new TaskRunnable3(24, this);
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public int duration = 250;
    public long startTime;
    public boolean running;
    public boolean open;
    public Marker listener;
    /** 0 = closed dot, 1 = open bubble. */
    public float openFraction;
    public float startFraction;

    /**
     * Starts growing (open) or shrinking to the other end from where the bubble is now.
     */
    public void animateTo(boolean open) {
        unscheduleSelf(this.updater);
        this.open = open;
        this.startFraction = this.openFraction;
        this.running = true;
        this.startTime = SystemClock.uptimeMillis();
        scheduleSelf(this.updater, this.startTime + 16);
    }

    /**
     * Sets the bubble to the point progress (0..1) of the running animation.
     */
    public static void applyProgress(BubbleDrawable drawable, float progress) {
        float end = drawable.open ? 1.0f : 0.0f;
        drawable.openFraction = drawable.startFraction + (end - drawable.startFraction) * progress;
        drawable.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2.0f * this.openFraction;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
