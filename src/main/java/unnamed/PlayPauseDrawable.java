/*
 * The icon's look is driven by progress alone. animate either sets progress at once or runs a 200
 * ms animator whose updates go through onAnimationUpdate. draw then blends each corner of two
 * four-cornered pieces between its play position and its pause position, by that progress. Pressed
 * state, tracked in onStateChange, only switches the paint colour.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

/**
 * Play/pause icon that morphs between the play triangle and the two pause bars. The state comes
 * from the PlaybackCallback3 passed to animate or transition: playing shows the pause bars. The
 * icon takes the normal colour, and the pressed colour while its view is pressed.
 */
public final class PlayPauseDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {
    public final int normalColor;
    public final int pressedColor;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    /**
     * Holds eight x,y pairs, four corners per piece. set fills them and draw reads them in blocks
     * of eight floats.
     */
    public final float[] points = new float[16];
    /** 0 shows play, 1 shows pause. */
    public float progress;
    public boolean pressed;
    public ValueAnimator animator;

    public PlayPauseDrawable(int normalColor, int pressedColor) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(normalColor);
    }

    /** Moves to the state the callback reports, animated or at once. */
    public final void animate(boolean animated, PlaybackCallback3 state) {
        float target = state != null && state.isPlaying() ? 1f : 0f;
        // Stops any running animation first, so two animators never write progress at the same
        // time.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animated || target == progress) {
            progress = target;
            invalidateSelf();
            return;
        }
        // Starts from the current progress, so a change of state in mid-animation carries on from
        // where the icon is.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this);
        animator.start();
    }

    public final void transition(boolean animated, PlaybackCallback3 state) {
        animate(animated, state);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        progress = (Float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The icon fills a centred square half the smaller side of the bounds. For example, bounds
        // of 48x40 at the origin give size 20, x0 14, x1 34, y0 10, y1 30 and bar 6. The right
        // piece then has corners (24,15),(34,20),(34,20),(24,25) at p 0, the triangle's tip. At p
        // 1 they are (28,10),(34,10),(34,30),(28,30), a bar 6 wide.
        float size = Math.min(bounds.width(), bounds.height()) * 0.5f;
        if (size <= 0) {
            return;
        }
        float x0 = bounds.exactCenterX() - size / 2f;
        float x1 = x0 + size;
        float y0 = bounds.exactCenterY() - size / 2f;
        float y1 = y0 + size;
        float xm = (x0 + x1) / 2f;
        float ym = (y0 + y1) / 2f;
        float bar = size * 0.3f;
        float p = progress;
        // Left piece: left half of the triangle toward the left bar.
        set(0, x0, y0, x0, y0, p);
        set(1, xm, y0 + size / 4f, x0 + bar, y0, p);
        set(2, xm, y1 - size / 4f, x0 + bar, y1, p);
        set(3, x0, y1, x0, y1, p);
        // Right piece: the triangle's tip toward the right bar.
        set(4, xm, y0 + size / 4f, x1 - bar, y0, p);
        set(5, x1, ym, x1, y0, p);
        set(6, x1, ym, x1, y1, p);
        set(7, xm, y1 - size / 4f, x1 - bar, y1, p);
        path.reset();
        for (int piece = 0; piece < 2; piece++) {
            int o = piece * 8;
            path.moveTo(points[o], points[o + 1]);
            path.lineTo(points[o + 2], points[o + 3]);
            path.lineTo(points[o + 4], points[o + 5]);
            path.lineTo(points[o + 6], points[o + 7]);
            path.close();
        }
        paint.setColor(pressed ? pressedColor : normalColor);
        canvas.drawPath(path, paint);
    }

    private void set(int index, float playX, float playY, float pauseX, float pauseY, float p) {
        // Linear blend of the two positions. With playX 10, pauseX 20 and p 0.5 the result is 15.
        points[index * 2] = playX + (pauseX - playX) * p;
        points[index * 2 + 1] = playY + (pauseY - playY) * p;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Pressed only while state_pressed is in the array. It returns true only when that
        // changes, so a redraw is asked for just then.
        boolean now = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                now = true;
                break;
            }
        }
        if (now != pressed) {
            pressed = now;
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only the two pieces are painted, with antialiasing, and the rest of the bounds stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
