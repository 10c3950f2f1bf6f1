/*
 * Picks horizontal or vertical in onMeasure, and that flag then steers every geometry helper:
 * getPaddingBounds, getTrackLength, getProgressLocation and progressAt map between progress and
 * pixels along one axis, flipped when vertical. setProgress is the one place progress changes; it
 * clamps, tells the listener with a fromUser flag and always invalidates. Touches set dragging,
 * which enlarges the thumb and, lying horizontally, draws the value text, and they bracket the
 * drag with start and stop calls. onDraw fills from the position of value 0, clamped into the
 * range, to the thumb, so a range spanning zero fills outward from the middle.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.AppHelper;
import unnamed.CircleAnimDrawable;
import unnamed.IndicatorWindow;

/**
 * Slider over whole steps from min to max, with a track, the part up to the thumb in the accent
 * colour, a round thumb and, while dragged, the value above the thumb as text. It lies horizontally
 * unless its height is fixed by the layout and its width is not (the landscape band sliders): then
 * it stands vertically with max at the top.
 */
public class DiscreteSeekBar extends View {

    public interface NumericTransformer {
        String transformToString(int value);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both are pixel sizes from dp: a 6 dp thumb radius and a 32 dp touch size, which sets the
     * bar's thickness across and the room kept at the track ends.
     */
    public final int thumbRadius;
    public final int touchSize;

    public int min = 0;
    public int max = 100;
    public int progress = 0;
    public boolean vertical;
    public boolean dragging;
    public NumericTransformer numericTransformer;
    public OnProgressChangeListener listener;
    /** The animated thumb and the value popup of the pressed bar (TaskRunnable3 kind 14); the plain drawing here leaves them unset. */
    public CircleAnimDrawable thumb;
    public IndicatorWindow indicator;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = Math.round(6 * density);
        touchSize = Math.round(32 * density);
        // The layout editor gets a fixed colour instead of the app's accent lookup.
        int accent = isInEditMode() ? 0xFF3F51B5 : AppHelper.getAccentColor(context);
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setColor(0x66888888);
        progressPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(accent);
        thumbPaint.setColor(accent);
        valuePaint.setColor(accent);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(11 * density);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Example: width wrap_content and height 200dp give a vertical bar; any exact width keeps
        // it horizontal.
        vertical = widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY;
        if (vertical) {
            // Vertically the bar is touchSize plus horizontal padding wide, within the spec, and
            // takes the exact height it was given.
            setMeasuredDimension(resolveSize(touchSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
        } else {
            // Horizontally it takes the width the spec offers and is touchSize plus vertical
            // padding tall.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(touchSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }
    }

    /**
     * The other bound is dragged along so min never exceeds max, then progress is re-clamped with
     * fromUser false.
     */
    public void setMin(int min) {
        this.min = min;
        if (max < min) {
            max = min;
        }
        setProgress(progress, false);
    }

    public void setMax(int max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        setProgress(progress, false);
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        setProgress(value, false);
    }

    public final void setProgress(int value, boolean fromUser) {
        int clamped = Math.max(min, Math.min(max, value));
        // The listener hears only a real change, but the redraw always happens so new bounds show.
        if (clamped != progress) {
            progress = clamped;
            if (listener != null) {
                listener.onProgressChanged(this, progress, fromUser);
            }
        }
        invalidate();
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        this.numericTransformer = transformer;
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Where the track starts, from the left edge (or the top when vertical): the padding plus the
     * room the thumb needs at the end.
     */
    public int getPaddingBounds() {
        // Half the touch size is kept before the track so a thumb centred on either end still fits
        // in the view.
        return (vertical ? getPaddingTop() : getPaddingLeft()) + touchSize / 2;
    }

    public final int getTrackLength() {
        int size = vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: width 300, no padding, density 2 gives touchSize 64 and a track 236 long, from
        // 32 to 268; too small a view gives 0.
        return Math.max(0, size - touchSize);
    }

    /**
     * The thumb centre along the track, from the left edge (top when vertical, where max lies).
     */
    public int getProgressLocation() {
        int range = max - min;
        float fraction = range <= 0 ? 0f : (progress - min) / (float) range;
        if (vertical) {
            // Flipping puts max at the top, where the vertical track starts.
            fraction = 1f - fraction;
        }
        // Example: range 0..100, progress 25, horizontal track from 32, length 236: 32 +
        // round(0.25 * 236) = 91.
        return getPaddingBounds() + Math.round(fraction * getTrackLength());
    }

    public final String valueText() {
        return numericTransformer != null ? numericTransformer.transformToString(progress) : String.valueOf(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int start = getPaddingBounds();
        int end = start + getTrackLength();
        int location = getProgressLocation();
        // Where value 0 lies: range -15..15 gives 0.5, range 0..100 gives 0, and 10..20 clamps to
        // 0, so the fill then starts at the min end.
        float zeroFraction = max - min <= 0 ? 0f : Math.max(0, Math.min(1, (0 - min) / (float) (max - min)));
        if (vertical) {
            float cx = getWidth() / 2f;
            // Zero is flipped the same way as the thumb, so the fill grows upward.
            int zero = start + Math.round((1f - zeroFraction) * getTrackLength());
            canvas.drawLine(cx, start, cx, end, trackPaint);
            canvas.drawLine(cx, zero, cx, location, progressPaint);
            canvas.drawCircle(cx, location, dragging ? thumbRadius * 1.5f : thumbRadius, thumbPaint);
        } else {
            float cy = getHeight() / 2f;
            int zero = start + Math.round(zeroFraction * getTrackLength());
            canvas.drawLine(start, cy, end, cy, trackPaint);
            canvas.drawLine(zero, cy, location, cy, progressPaint);
            canvas.drawCircle(location, cy, dragging ? thumbRadius * 1.5f : thumbRadius, thumbPaint);
            if (dragging) {
                // The value text sits two thumb radii above the track, and only while dragging and
                // horizontal.
                canvas.drawText(valueText(), location, cy - thumbRadius * 2, valuePaint);
            }
        }
    }

    public final int progressAt(float x, float y) {
        int length = getTrackLength();
        // Before layout, or in a view too small for the thumb room, a touch keeps the current
        // value.
        if (length <= 0) {
            return progress;
        }
        float position = (vertical ? y : x) - getPaddingBounds();
        // Touches past either end clamp to min or max. With the track above, x = 150 gives (150 -
        // 32) / 236 = 0.5, so value 50.
        float fraction = Math.max(0f, Math.min(1f, position / length));
        if (vertical) {
            fraction = 1f - fraction;
        }
        return min + Math.round(fraction * (max - min));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // Touch changes pass fromUser true; setProgress(int) passes false.
                setProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                // Redraws even when progress did not change, so the thumb shrinks and the value
                // text goes on release.
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
