/*
 * Drives one time-based animation of a MotionTarget, registering itself in the owner's e list when
 * built. Each step call measures the nanoseconds since the previous call, scales them by speed and
 * moves progress up toward 1 while running is false, or down toward 0 while it is true. The
 * interpolated position goes to target.f. At the end value it stamps or clears the view tags, can
 * add itself to owner.f, and invalidates the MotionLayout while unfinished. startReverse switches
 * later steps to the downward branch. progress and lastNanos carry state from one step to the
 * next.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;

public final class InterpolatedAnimator {

    public final ClientArgs owner;
    public final MotionTarget target;

    /**
     * The same holder is passed to target.f on every step.
     */
    public final DelegateHolder pool = new DelegateHolder(5);
    public final int duration;

    public boolean running = false;
    public float progress;

    /**
     * Timestamp of the previous step; each step measures its elapsed time from here and then moves
     * it to now.
     */
    public long lastNanos;

    public float speed;
    public final Interpolator interpolator;
    public final Rect bounds = new Rect();
    public final int startTag;
    public final int endTag;
    public boolean reverse = false;

    public InterpolatedAnimator(ClientArgs owner, MotionTarget target, int dir, int duration, int mode, Interpolator interpolator, int startTag, int endTag) {
        this.owner = owner;
        this.target = target;
        this.duration = duration;
        // Starting the clock here makes the constructor's own step see almost no elapsed time.
        this.lastNanos = System.nanoTime();
        if (owner.e == null) {
            owner.e = new ArrayList<>();
        }
        ((ArrayList) owner.e).add(this);
        this.interpolator = interpolator;
        this.startTag = startTag;
        this.endTag = endTag;
        // Only mode 3 sets reverse, which stops the upward pass from adding this animator to
        // owner.f when it completes.
        if (mode == 3) {
            reverse = true;
        }
        // speed is progress per millisecond: a dir of 500 gives 0.002, so a full pass takes 500
        // ms. A dir of 0 gives Float.MAX_VALUE, so the first real step jumps straight to the end.
        this.speed = (dir == 0) ? Float.MAX_VALUE : (1 / ((float) dir));
        // Applies the starting frame immediately, through the upward branch because running is
        // still false.
        step();
    }

    public final void step() {
        boolean running = this.running;
        int endTag = this.endTag;
        int startTag = this.startTag;
        TimeInterpolator interpolator = this.interpolator;
        ClientArgs owner = this.owner;
        MotionTarget target = this.target;
        if (running) {
            long nanoTime = System.nanoTime();
            // Multiplying nanoseconds by 1e-06 gives milliseconds, matching the per-millisecond
            // speed.
            long elapsed = nanoTime - lastNanos;
            lastNanos = nanoTime;
            // Move progress back towards 0 while running backwards
            if ((progress -= (float) (elapsed * 1e-06) * speed) < 0.0F) {
                progress = 0.0F;
            }
            // With no interpolator the position is linear in progress.
            float position = interpolator == null ? progress : interpolator.getInterpolation(progress);
            View view = target.b;
            // A true result from target.f requests another redraw even after progress has reached
            // its end value.
            boolean needsRedraw = target.f(position, nanoTime, pool, view);
            // On reaching 0 the start tag gets the current nanoTime and the end tag is cleared,
            // unless either id is -1. The animator is then always added to owner.f.
            if (progress <= 0.0F) {
                if (startTag != -1) {
                    target.b.setTag(startTag, Long.valueOf(System.nanoTime()));
                }
                if (endTag != -1) {
                    target.b.setTag(endTag, null);
                }
                ((ArrayList) owner.f).add(this);
            }
            // Redraw continues while progress is above 0 or the target asks for it.
            if (progress > 0.0F || needsRedraw) {
                ((MotionLayout) owner.a).invalidate();
            }
        } else {
            long nanoTime = System.nanoTime();
            long elapsed = nanoTime - lastNanos;
            lastNanos = nanoTime;
            float current = progress;
            // Example: progress 0.5, 16 ms elapsed (16,000,000 ns) and speed 0.002 give 0.532; any
            // result of 1 or more is clamped to 1.
            if ((progress = (float) (elapsed * 1e-06) * speed + current) >= 1.0F) {
                progress = 1.0F;
            }
            float position = interpolator == null ? progress : interpolator.getInterpolation(progress);
            View view = target.b;
            boolean needsRedraw = target.f(position, nanoTime, pool, view);
            if (progress >= 1.0F) {
                if (startTag != -1) {
                    target.b.setTag(startTag, Long.valueOf(System.nanoTime()));
                }
                if (endTag != -1) {
                    target.b.setTag(endTag, null);
                }
                // When reverse is set, finishing the upward pass leaves the animator out of
                // owner.f, so it stays out of that list until a downward pass reaches 0.
                if (!reverse) {
                    ((ArrayList) owner.f).add(this);
                }
            }
            if (progress < 1.0F || needsRedraw) {
                ((MotionLayout) owner.a).invalidate();
            }
        }
    }

    /**
     * Sends subsequent steps down the backward branch. It recomputes speed from duration unless
     * duration is -1, and restarts the clock.
     */
    public final void startReverse() {
        running = true;
        int duration = this.duration;
        if (duration != -1) {
            // Example: duration 250 gives 0.004 per millisecond; 0 jumps to the end on the next
            // step.
            speed = duration == 0 ? Float.MAX_VALUE : 1.0F / duration;
        }
        ((MotionLayout) owner.a).invalidate();
        // Resetting the clock keeps the gap since the last upward step from being subtracted from
        // progress.
        lastNanos = System.nanoTime();
    }

}
