/*
 * Shows a picked time in three digit views, for the hour ones and the minute tens and ones, bound
 * by id once inflation finishes. Each view gets compact padding and is null-checked, so setTime
 * skips a digit the layout does not contain.
 */
package com.draravel.omnia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ViewIds;

public class HmsView extends LinearLayout {

	public HmsTextView hoursOnes;
	public HmsTextView minutesTens;
	public HmsTextView minutesOnes;

	public HmsView(Context context) {
		this(context, null);
	}

	public HmsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();

		hoursOnes = (HmsTextView) findViewById(ViewIds.hours_ones);
		minutesTens = (HmsTextView) findViewById(ViewIds.minutes_tens);
		minutesOnes = (HmsTextView) findViewById(ViewIds.minutes_ones);

		if (hoursOnes != null) {
			hoursOnes.setCompactPadding();
		}

		if (minutesTens != null) {
			minutesTens.setCompactPadding();
		}

		if (minutesOnes != null) {
			minutesOnes.setCompactPadding();
		}
	}

	@SuppressLint("DefaultLocale")
	public void setTime(int hours, int minutesTens, int minutesOnes) {
		if (this.hoursOnes != null) {
			this.hoursOnes.setText(String.format("%d", hours));
		}

		if (this.minutesTens != null) {
			this.minutesTens.setText(String.format("%d", minutesTens));
		}

		if (this.minutesOnes != null) {
			this.minutesOnes.setText(String.format("%d", minutesOnes));
		}
	}

}
