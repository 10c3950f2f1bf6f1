/*
 * Draws a knob whose progress arc and indicator angle both come from getFraction, and turns touch
 * positions back into progress through progressForTouch. Progress changes in one place,
 * setProgress, which clamps, stores, invalidates and notifies both listener kinds; onDraw only
 * reads progress and the paints. A drag is bracketed by the OnCrollerChangeListener's start and
 * stop calls, and the parent is kept from stealing the gesture until it ends. The label comes from
 * labelFormatter first, then percentTransformer, else the plain number.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.LabelFormatter;
import unnamed.ProgressListener;

/**
 * Rotary knob: a filled main circle with an indicator line, a progress arc over 270 degrees (from
 * the lower left, clockwise, to the lower right) and the value as text in the middle. Dragging
 * around the centre turns it; progress runs from min to max.
 */
public class Croller extends View {
    /**
     * Canvas angles run clockwise from the 3 o'clock direction, so 135 is lower left and 135 + 270
     * = 405, that is 45, lower right, leaving a 90 degree gap at the bottom.
     */
    public static final float START_ANGLE = 135f;
    public static final float SWEEP_ANGLE = 270f;

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public interface OnCrollerChangeListener {
        void onProgressChanged(Croller croller, int progress);

        void onStartTrackingTouch(Croller croller);

        void onStopTrackingTouch(Croller croller);
    }

    /**
     * The paints and arcRect are set up once and reused on every draw rather than built inside
     * onDraw.
     */
    public final Paint mainCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();

    public int min = 0;
    public int max = 100;
    public int progress = 0;
    public boolean tracking;

    public ProgressListener percentTransformer;
    public LabelFormatter labelFormatter;
    public OnProgressChangedListener progressChangedListener;
    public OnCrollerChangeListener crollerChangeListener;

    public Croller(Context context) {
        this(context, null);
    }

    public Croller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Croller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mainCirclePaint.setStyle(Paint.Style.FILL);
        mainCirclePaint.setColor(0xFF222222);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(0x33888888);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF3F51B5);
        indicatorPaint.setStrokeWidth(2 * density);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setColor(0xFF3F51B5);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * density);
        labelPaint.setColor(0xFF888888);
    }

    /**
     * Re-running setProgress pulls the current value into the new range; listeners fire only if
     * clamping moved it.
     */
    public void setMin(int min) {
        this.min = min;
        setProgress(progress);
    }

    public void setMax(int max) {
        this.max = max;
        setProgress(progress);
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

    /**
     * Clamped to min..max; listeners hear only of a real change.
     */
    public void setProgress(int value) {
        // When min exceeds max this yields min, and getFraction then reports 0.
        int clamped = Math.max(min, Math.min(max, value));
        // Still redraws when the value is unchanged, because a new min or max moves the arc even
        // when progress stays put.
        if (clamped == progress) {
            invalidate();
            return;
        }
        progress = clamped;
        invalidate();
        if (progressChangedListener != null) {
            progressChangedListener.onProgressChanged(progress);
        }
        if (crollerChangeListener != null) {
            crollerChangeListener.onProgressChanged(this, progress);
        }
    }

    /**
     * The two formatters exclude each other: setting one clears the other, and getLabel checks
     * labelFormatter first.
     */
    public void setValueTransformer(ProgressListener transformer) {
        this.percentTransformer = transformer;
        this.labelFormatter = null;
        invalidate();
    }

    public void setValueTransformer(LabelFormatter formatter) {
        this.labelFormatter = formatter;
        this.percentTransformer = null;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressChangedListener = listener;
    }

    public void setOnCrollerChangeListener(OnCrollerChangeListener listener) {
        this.crollerChangeListener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setProgressPrimaryColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setMainCircleColor(int color) {
        mainCirclePaint.setColor(color);
        invalidate();
    }

    public String getLabel() {
        if (labelFormatter != null) {
            return labelFormatter.formatValue(progress);
        }
        if (percentTransformer != null) {
            return percentTransformer.formatPercent(progress);
        }
        return String.valueOf(progress);
    }

    /**
     * Share of the range, 0..1; a range of 0 counts as empty.
     */
    public float getFraction() {
        int range = max - min;
        // Example: min -12, max 12, progress 0 gives range 24 and fraction 12 / 24 = 0.5.
        return range <= 0 ? 0f : (progress - min) / (float) range;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = progressPaint.getStrokeWidth();
        // The stroke width is taken off so the arc's stroke stays inside the view; a 200 by 160
        // view at density 2 has stroke 8 and radius 80 - 8 = 72.
        float radius = Math.min(cx, cy) - stroke;
        // A view too small for the stroke draws nothing at all.
        if (radius <= 0) {
            return;
        }
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // The indicator uses the same end angle as the arc: at fraction 0.5 the sweep is 135, so
        // the line points at 270 degrees, straight up.
        float sweep = SWEEP_ANGLE * getFraction();
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);

        // The filled circle is 72% of the arc radius; the indicator runs from 45% to 85% of that
        // inner radius.
        float inner = radius * 0.72f;
        canvas.drawCircle(cx, cy, inner, mainCirclePaint);
        double angle = Math.toRadians(START_ANGLE + sweep);
        float x1 = cx + (float) Math.cos(angle) * inner * 0.45f;
        float y1 = cy + (float) Math.sin(angle) * inner * 0.45f;
        float x2 = cx + (float) Math.cos(angle) * inner * 0.85f;
        float y2 = cy + (float) Math.sin(angle) * inner * 0.85f;
        canvas.drawLine(x1, y1, x2, y2, indicatorPaint);

        String label = getLabel();
        if (label != null && !label.isEmpty()) {
            // Ascent is negative and descent positive, so subtracting half their sum puts the
            // text's middle on cy.
            float baseline = cy - (labelPaint.descent() + labelPaint.ascent()) / 2f;
            canvas.drawText(label, cx, baseline, labelPaint);
        }
    }

    /**
     * Touch angle to progress: the 270 degree arc starts at 135 degrees (screen angles, clockwise);
     * touches in the gap at the bottom snap to the nearer end.
     */
    public int progressForTouch(float x, float y) {
        // With y growing downwards, atan2 gives degrees in -180..180 that match the canvas angles
        // drawArc uses.
        double deg = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Adding 720 keeps the left side positive before the remainder. A touch straight up gives
        // -90, and (-90 - 135 + 720) % 360 = 135, half the sweep, so progress lands mid-range.
        double fromStart = (deg - START_ANGLE + 720) % 360;
        if (fromStart > SWEEP_ANGLE) {
            // Gap angles 270..315 snap to the max end and 315..360 to the min end; straight down
            // gives 315, and 315 - 270 = 45 is not below 45, so it snaps to min.
            fromStart = fromStart - SWEEP_ANGLE < (360 - SWEEP_ANGLE) / 2 ? SWEEP_ANGLE : 0;
        }
        return min + Math.round((float) (fromStart / SWEEP_ANGLE) * (max - min));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled knob returns false so the touch goes on to other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start callback comes before the first setProgress, so a listener hears the
                // start and then the pressed value.
                tracking = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (crollerChangeListener != null) {
                    crollerChangeListener.onStartTrackingTouch(this);
                }
                setProgress(progressForTouch(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressForTouch(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both end the drag and let the parent intercept touches again.
                tracking = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (crollerChangeListener != null) {
                    crollerChangeListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
