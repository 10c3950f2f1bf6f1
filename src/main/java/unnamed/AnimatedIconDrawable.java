/*
 * Cycles a set of drawables on a timer: draw paints only the current frame, while bounds, alpha
 * and colour filter go to every frame, so switching frames changes only the picture. Visibility
 * drives the timing: setVisible starts or stops the scheduled steps through update.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * An icon that steps through its frames. update(true) moves to the next frame and, while the
 * drawable is visible, schedules the following step; update(false) stays on the current frame.
 */
public final class AnimatedIconDrawable extends Drawable {
    public final Drawable[] frames;
    public final long frameDuration;
    public int frame;
    /**
     * The one runnable that update schedules and unschedules, so at most one step is pending at a
     * time.
     */
    public final TaskRunnable3 stepper = new TaskRunnable3(16, this);

    public AnimatedIconDrawable(Drawable[] frames, long frameDuration) {
        this.frames = frames;
        this.frameDuration = frameDuration;
    }

    public final void update(boolean advance) {
        if (frames.length == 0) {
            return;
        }
        if (advance) {
            // With 3 frames, frame 2 wraps to 0.
            frame = (frame + 1) % frames.length;
        }
        // Cancelling first keeps repeated calls from stacking steps, and a single frame never
        // schedules one.
        unscheduleSelf(stepper);
        if (isVisible() && frames.length > 1) {
            scheduleSelf(stepper, SystemClock.uptimeMillis() + frameDuration);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            unscheduleSelf(stepper);
        } else if (changed || restart) {
            // A restart rewinds to frame 0, while a plain show resumes on the current frame
            // without advancing.
            if (restart) {
                frame = 0;
            }
            update(false);
        }
        return changed;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        for (Drawable d : frames) {
            d.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (frames.length > 0) {
            frames[frame].draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // The first frame's size stands for all frames, and -1 reports no intrinsic size.
        return frames.length > 0 ? frames[0].getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.length > 0 ? frames[0].getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        for (Drawable d : frames) {
            d.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Drawable d : frames) {
            d.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
