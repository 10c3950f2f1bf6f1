/*
 * Builds a number-pad time entry that holds at most three digits: one hour digit and two minute
 * digits. They are stored least significant first in digits, and digitIndex marks the last one
 * entered. Number keys shift the digits up and insert at index 0, delete shifts them down, and a
 * long press on delete clears them all. Each change refreshes the HmsView, the delete button and,
 * through onValueChangedListener, the dialog's button. Keys and their tags are set up in
 * onFinishInflate, which must run before any click.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import unnamed.AppHelper;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.OnValueChangedListener;
import unnamed.SleepTimerDialog;
import unnamed.ViewIds;

/**
 * Time picker with an on-screen number pad for one hour digit and two minute digits.
 */
public class HmsPicker extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

	public HmsView timeView;
	public ImageButton deleteButton;
	public final Button[] numberButtons = new Button[10];

	public OnValueChangedListener onValueChangedListener;

	// one digit for hours, two digits for minutes
	public final int maxDigits = 3;

	/**
	 * digits[0] is the minute ones, digits[1] the minute tens and digits[2] the hours.
	 */
	public final int[] digits = new int[maxDigits];

	/**
	 * The index of the last input digit.
	 */
	public int digitIndex = -1;


	public HmsPicker(Context context) {
		this(context, null);
	}

	public HmsPicker(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflates the keypad into this view; its children are bound later in onFinishInflate,
		// which runs only when this picker is itself inflated from XML.
		LayoutInflater.from(context).inflate(LayoutIds.timer_picker, this);
		View divider = findViewById(ViewIds.divider);
		divider.setBackgroundColor(AppHelper.resolveThemeColor(context, android.R.attr.textColorSecondary));
	}

	public final void updateDeleteButtonVisibility() {
		boolean visible = digitIndex != -1;
		if (deleteButton != null) {
			deleteButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Update time view.
	 */
	public final void updateTimeView() {
		timeView.setTime(digits[2], digits[1], digits[0]);
	}

	/**
	 * Total minutes: typing 1, 3, 5 leaves digits {5, 3, 1}, so 1 * 60 + 3 * 10 + 5 = 95; the
	 * minute tens are not capped at 5, so 1, 9, 9 gives 159.
	 */
	public int getTime() {
		return digits[2] * 60 + digits[1] * 10 + digits[0];
	}

	@Override
	public final void onClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		// Only number keys carry this tag, so null means some other view, such as deleteButton.
		Integer clicked = (Integer) v.getTag(ViewIds.numbers_key);
		if (clicked != null) {
			int digit = clicked;
			// A leading zero is dropped: zero is accepted only once the time is non-zero, and
			// because zeros never enter an empty entry, a zero time means nothing has been typed;
			// keys past the third digit are ignored.
			if (digit != 0 || getTime() != 0) {
				if (digitIndex < maxDigits - 1) {
					// Example: {3, 1, 0} at index 1 plus a 5 becomes {5, 3, 1} at index 2.
					for (int i = digitIndex; i >= 0; i--) {
						digits[i + 1] = digits[i]; // shift to higher
					}
					digitIndex++;
					digits[0] = digit; // new number
				}

			}
		} else if (v == deleteButton) {
			// Example: {5, 3, 1} at index 2 becomes {3, 1, 0} at index 1, taking 95 back to 13
			// minutes.
			if (digitIndex >= 0) {
				// Remove the least significant digit

				for (int i = 0; i < digitIndex; i++) {
					digits[i] = digits[i + 1];
				}

				digits[digitIndex] = 0;
				digitIndex--;
			}
		}

		updateTimeView();
		updateDeleteButtonVisibility();

		// The cast requires the listener to be a SleepTimerDialog.
		// The button is enabled only for a nonzero time.
		if (onValueChangedListener != null) {
			((SleepTimerDialog) onValueChangedListener).setButtonEnabled(-1, getTime() > 0);
		}
		updateDeleteButtonVisibility();
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		View row1 = findViewById(ViewIds.first);
		View row2 = findViewById(ViewIds.second);
		View row3 = findViewById(ViewIds.third);
		View row4 = findViewById(ViewIds.fourth);

		timeView = (HmsView) findViewById(ViewIds.hms_text);

		deleteButton = (ImageButton) findViewById(ViewIds.delete);
		deleteButton.setOnClickListener(this);
		deleteButton.setOnLongClickListener(this);

		// mutate gives this button its own drawable state, so the colour filter does not tint
		// other uses of the same resource.
		Drawable drawable = getResources().getDrawable(DrawableIds.ic_delete_32dp).mutate();
		int color = AppHelper.resolveThemeColor(getContext(), android.R.attr.textColorPrimary);
		drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		deleteButton.setImageDrawable(drawable);

		numberButtons[1] = (Button) row1.findViewById(ViewIds.key_left);
		numberButtons[2] = (Button) row1.findViewById(ViewIds.key_middle);
		numberButtons[3] = (Button) row1.findViewById(ViewIds.key_right);
		numberButtons[4] = (Button) row2.findViewById(ViewIds.key_left);
		numberButtons[5] = (Button) row2.findViewById(ViewIds.key_middle);
		numberButtons[6] = (Button) row2.findViewById(ViewIds.key_right);
		numberButtons[7] = (Button) row3.findViewById(ViewIds.key_left);
		numberButtons[8] = (Button) row3.findViewById(ViewIds.key_middle);
		numberButtons[9] = (Button) row3.findViewById(ViewIds.key_right);
		// The keys follow a phone pad: 1 to 9 fill three rows, and 0 sits in the middle of the
		// fourth row, whose side keys are disabled.
		numberButtons[0] = (Button) row4.findViewById(ViewIds.key_middle);
		((Button) row4.findViewById(ViewIds.key_left)).setEnabled(false);
		((Button) row4.findViewById(ViewIds.key_right)).setEnabled(false);

		// set up listener, label and digit tag of each number button
		for (int i = 0; i < 10; i++) {
			Button button = numberButtons[i];
			button.setOnClickListener(this);
			button.setText(String.format("%d", i));
			button.setTag(ViewIds.numbers_key, i);
		}

		updateTimeView();
		updateDeleteButtonVisibility();
	}

	@Override
	public final boolean onLongClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		// Returning true consumes the long press, so the click listener does not also fire for it.
		if (v == deleteButton) {
			// Delete all input
			for (int i = 0; i < maxDigits; i++) {
				digits[i] = 0;
			}
			digitIndex = -1;

			updateTimeView();
			updateDeleteButtonVisibility();
			if (onValueChangedListener != null) {
				((SleepTimerDialog) onValueChangedListener).setButtonEnabled(-1, getTime() > 0);
			}

			return true;
		}

		return false;
	}

	public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
		this.onValueChangedListener = onValueChangedListener;
	}

}
