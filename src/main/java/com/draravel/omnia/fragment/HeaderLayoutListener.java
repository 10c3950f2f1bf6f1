/*
 * Repeats the header parallax update after layout changes: onLayoutChange resets the counter, then
 * retryHeaderUpdate reposts itself through RetryRunnable every 40 ms until owner.created is set.
 */
package com.draravel.omnia.fragment;

import android.view.View;

public class HeaderLayoutListener implements View.OnLayoutChangeListener {
	public int layoutRetries;
	private final DetailFragment owner;

	public HeaderLayoutListener(DetailFragment owner) {
		this.owner = owner;
	}

	public final void retryHeaderUpdate() {
		if (owner.created) {
			return;
		}
		DetailFragment.updateParallax(owner);
		layoutRetries++;
		// Per layout change the counter reaches 16 at most, so updateParallax runs up to 16 times;
		// a null headerView stops reposting.
		if (layoutRetries <= 15 && owner.headerView != null) {
			owner.headerView.postDelayed(new RetryRunnable(this), 40);
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
	                           int bottom, int oldLeft, int oldTop,
	                           int oldRight, int oldBottom) {
		layoutRetries = 0;
		retryHeaderUpdate();
	}

	public static void runRetry(HeaderLayoutListener listener) {
		listener.retryHeaderUpdate();
	}
}
