/*
 * Inflates the sleep timer's picker layout under a plain parent and checks that the HmsView found
 * there shows the digits it is given.
 */
package com.draravel.omnia.view;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HmsViewTest {

	/** The sleep timer's digits: the packed layout finds its views by the ids the code holds. */
	@Test
	public void timerPickerShowsHourAndMinuteDigits() {
		LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
		// Inflating into the parent attaches the layout's views, so findViewById can reach them.
		LayoutInflater.from(parent.getContext()).inflate(com.draravel.omnia.R.layout.timer_picker, parent);
		HmsView view = parent.findViewById(ViewIds.hms_text);

		// With (1, 3, 0), the asserts below expect "1", "3" and "0" in the hours-ones,
		// minutes-tens and minutes-ones fields.
		view.setTime(1, 3, 0);

		// The hours digit is found by id, and the minute digits through the view's fields, so both
		// lookups are tested.
		assertEquals("1", ((TextView) view.findViewById(ViewIds.hours_ones)).getText().toString());
		assertEquals("3", view.minutesTens.getText().toString());
		assertEquals("0", view.minutesOnes.getText().toString());
	}
}
