/*
 * Draws a horizontal track with a filled progress segment and a child ball view, and lets the user
 * drag to pick an integer between min and max. The value maps to an x position with the same
 * formula in getBallX, onLayout, onTouchEvent and setValue: padding plus the inner track width
 * times (value - min) / (max - min). While a finger is down, onTouchEvent updates value, the ball
 * and text on the listener's player page. On release it seeks the page's music controller. onDraw
 * reads touching to draw the press circles.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.draravel.omnia.music.MusicService;

import unnamed.AppHelper;
import unnamed.AppUtils;
import unnamed.BallView;
import unnamed.DrawableIds;
import unnamed.MusicController;
import unnamed.OnValueChangedListener;
import unnamed.PlayerHolder;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Styleable;
import unnamed.ViewIds;

public class SliderView extends RelativeLayout {

    /**
     * Marks the current value and is placed horizontally only through setX, with vertical centring
     * from its layout rule.
     */
    public final BallView ball;
    public final Paint paint;
    public int max = 100;
    public int min = 0;
    public int value;
    /**
     * Inset at each end of the track in px: 0 when fill is set, otherwise half of barHeight, so
     * min and max sit that far inside the view's edges.
     */
    public final float padding;
    public final int strokeWidth;
    public final int ballSize;
    public final int barHeight;
    public final int ballRadius;
    public final int themeColor;
    public OnValueChangedListener listener;

    public final int backgroundColor;
    public boolean fill = false;

    public boolean touching = false;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        value = 0;
        paint = new Paint();

        // dpToPx truncates, so at density 2.625 the 14 dp ball is 36 px (36.75 cut down).
        ballSize = dpToPx(14, getResources());
        ballRadius = dpToPx(18, getResources());
        barHeight = dpToPx(28, getResources());
        strokeWidth = dpToPx(4, getResources());

        setBackgroundColor(Color.TRANSPARENT);
        this.setMinimumHeight(dpToPx(28, getResources()));
        this.setMinimumWidth(dpToPx(80, getResources()));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.SliderView);
        min = typedArray.getInteger(Styleable.SliderView_min, min);
        max = typedArray.getInteger(Styleable.SliderView_max, max);
        // Without a value attribute the slider starts at min, which is read first so a custom min
        // is used.
        value = typedArray.getInteger(Styleable.SliderView_value, min);
        fill = typedArray.getBoolean(Styleable.SliderView_fill, false);

        backgroundColor = typedArray.getColor(Styleable.SliderView_background_color, Color.LTGRAY);

        typedArray.recycle();

        themeColor = AppHelper.getAccentColor(context);

        ball = new BallView(getContext(), 1);
        ball.setBackgroundResource(DrawableIds.slider_ball);
        // Recolours the shape_background layer of the slider_ball drawable to the accent colour;
        // the casts need that resource to be a LayerDrawable whose layer with that id is a
        // GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) ball.getBackground()).findDrawableByLayerId(ViewIds.shape_background);
        gradientDrawable.setColor(themeColor);
        // The ball takes no clicks or focus, so touches on it fall through to this layout's
        // onTouchEvent.
        ball.setClickable(false);
        ball.setFocusable(false);
        ball.setFocusableInTouchMode(false);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ballSize, ballSize);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ball.setLayoutParams(lp);

        // Until onLayout runs the width is unknown, so the ball starts centred on the left edge.
        ball.setX(-ballSize / 2f);

        this.addView(ball);

        if (fill) {
            padding = 0;
        } else {
            padding = barHeight / 2f;
        }
    }

    public static int dpToPx(float dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Example: width 500, padding 42, min 0, max 100 and value 25 give 42 + 416 * 0.25 = 146, the
     * ball's centre.
     */
    public float getBallX() {
        float percentage = (value - min) / (float) (max - min);
        return padding + (getWidth() - padding * 2) * percentage;
    }

    public float getBallY() {
        return barHeight / 2f;
    }

    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }

    public int getValue() {
        return value;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset each frame so anti-aliasing turned on for the press circles does not carry over to
        // the lines.
        paint.reset();

        // draw background
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(padding, getHeight() / 2f, getWidth() - padding, getHeight() / 2f, paint);

        // draw progress
        paint.setColor(themeColor);
        int c = value;
        float progress = (c - min) / (float) (max - min);
        // The progress segment starts at the left inset and ends where AppUtils.scaleOffset places
        // progress along the width less both insets; the press circles reuse that x.
        canvas.drawLine(padding, getHeight() / 2f, AppUtils.scaleOffset(getWidth(), padding * 2, progress, padding), getHeight() / 2f, paint);

        // During a press only: a solid accent dot of diameter ballRadius plus a halo of diameter
        // barHeight in the colour AppHelper.withAlpha gives for 0.2, both centred at barHeight /
        // 2.
        if (touching) {
            paint.setColor(themeColor);
            paint.setAntiAlias(true);
            canvas.drawCircle(AppUtils.scaleOffset(getWidth(), padding * 2, progress, padding), barHeight / 2f, ballRadius / 2f, paint);

            paint.setColor(AppHelper.withAlpha(themeColor, 0.2f));
            paint.setAntiAlias(true);
            canvas.drawCircle(AppUtils.scaleOffset(getWidth(), padding * 2, progress, padding), barHeight / 2f, barHeight / 2f, paint);
        }
    }

    /**
     * Set by the first layout pass; setValue checks it so the ball is not placed using a width of
     * 0.
     */
    public boolean laidOut = false;

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Re-centres the ball on the value after each layout, including size changes, subtracting
        // half of ballSize so its middle sits on the track position.
        float percentage = (value - min) / (float) (max - min);
        float x = padding + (getWidth() - padding * 2) * percentage - ballSize / 2f;
        ball.setX(x);

        laidOut = true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // DOWN and MOVE both drag; returning true below keeps the rest of the gesture coming to
        // this view.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {

            touching = true;

            // Points outside the view's width leave value and ball unchanged, though touching is
            // still set and the view is redrawn.
            if (event.getX() <= getWidth() && event.getX() >= 0) {
                float x = event.getX();
                int p;
                // Example: width 500, padding 42, min 0, max 100; x = 271 gives 229 * 100 / 416 =
                // 55.04, truncated to 55. An x of 458 or more snaps to max, and 42 or less to min.
                if (x >= getWidth() - padding) {
                    p = max;
                } else if (x <= padding) {
                    p = min;
                } else {
                    p = (int) ((x - padding) * (max - min) / (getWidth() - padding * 2)) + min;
                }

                // Only a changed value updates the page; the listener is cast to PlayerHolder to
                // reach its page, so any other listener type throws ClassCastException.
                if (value != p) {
                    value = p;
                    if (listener != null) {
                        PlayerPage page = ((PlayerHolder) listener).page;
                        // The time text shows p * 1000 as formatted by AppUtils.formatDuration.
                        page.currentTimeView.setText(AppUtils.formatDuration(p * 1000));
                        long duration = page.seekBar.getMax();
                        // Skipped when p exceeds the seek bar's max; the percentage rounds half
                        // up, so p = 55 with a max of 220 gives 25.5, shown as 25%.
                        if (duration >= p) {
                            page.seekBar.setContentDescription(page.getResources().getString(StringResources.seek_bar) + " "
                                    + (int) ((float) p / duration * 100.0F + 0.5F) + "%");
                        }
                    }
                }

                float percentage = (value - min) / (float) (max - min);
                x = padding + (getWidth() - padding * 2) * percentage - ballSize / 2f;
                ball.setX(x);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            // Seeking happens once, on release or cancel, to the last value times 1000 rather than
            // on every move; nothing is sought when musicControllerOf returns null.
            if (listener != null) {
                int position = value;
                MusicController controller = PlayerPage.musicControllerOf(((PlayerHolder) listener).page);
                if (controller != null) {
                    ((MusicService) controller).seekTo(position * 1000);
                }
            }

            touching = false;
        }

        // Redraws on every event so the press circles follow touching.
        this.invalidate();

        return true;
    }

    /**
     * Changing max or min neither redraws nor moves the ball; that waits for the next setValue,
     * layout or touch.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets value without a range check and without notifying the listener, so calls from code skip
     * the page updates and the seek done by touch.
     */
    public void setValue(int value) {
        this.value = value;
        this.invalidate();

        if (laidOut) {
            float percentage = (value - min) / (float) (max - min);
            float x = padding + (getWidth() - padding * 2) * percentage - ballSize / 2f;
            ball.setX(x);
        }
    }
}
