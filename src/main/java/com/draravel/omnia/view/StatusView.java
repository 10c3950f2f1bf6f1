/*
 * Three accent-coloured bars inflated from the status layout form a small indicator. shrinkBars
 * animates all three down to a tenth of their height, first pausing showAnimator when it is set
 * and running. Any setVisibility call other than VISIBLE triggers it. A PreDrawAction is
 * registered on the view tree observer at construction.
 */
package com.draravel.omnia.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.AppHelper;
import unnamed.LayoutIds;
import unnamed.PreDrawAction;
import unnamed.ViewIds;

public class StatusView extends LinearLayout {

    public final View firstBar;
    public final View secondBar;
    public final View thirdBar;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;


    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's views as children, so the bar lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.status, this, true);

        firstBar = findViewById(ViewIds.bar1);
        secondBar = findViewById(ViewIds.bar2);
        thirdBar = findViewById(ViewIds.bar3);

        int color = AppHelper.getAccentColor(getContext());
        firstBar.setBackgroundColor(color);
        secondBar.setBackgroundColor(color);
        thirdBar.setBackgroundColor(color);

        this.getViewTreeObserver().addOnPreDrawListener(new PreDrawAction(this));
    }

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void shrinkBars() {
        if (showAnimator != null) {
            // Pausing stops a running show animation from fighting the hide animation over scaleY.
            if (showAnimator.isRunning() && showAnimator.isStarted()) {
                showAnimator.pause();
            }
        }

        if (hideAnimator == null) {
            // With one target value, each animator runs from the bar's current scaleY to 0.1.
            ObjectAnimator firstHide = ObjectAnimator.ofFloat(firstBar, "scaleY", new float[]{0.1f});

            ObjectAnimator secondHide = ObjectAnimator.ofFloat(secondBar, "scaleY", new float[]{0.1f});

            ObjectAnimator thirdHide = ObjectAnimator.ofFloat(thirdBar, "scaleY", new float[]{0.1f});

            // Built once and cached; later calls restart it only when it is not already started,
            // so a hide in progress is not restarted.
            hideAnimator = new AnimatorSet();
            hideAnimator.playTogether(thirdHide, secondHide, firstHide);
            hideAnimator.setDuration(200);
            hideAnimator.start();

        } else if (!hideAnimator.isStarted()) {
            hideAnimator.start();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // INVISIBLE and GONE both shrink the bars, after super has already applied the new
        // visibility.
        switch (visibility) {
            case VISIBLE:
                break;
            default:
                shrinkBars();
                break;
        }
    }
}
