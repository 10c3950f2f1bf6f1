/*
 * Delayed task that HeaderLayoutListener posts to rerun its header update through runRetry.
 */
package com.draravel.omnia.fragment;

public class RetryRunnable implements Runnable {
	private final HeaderLayoutListener listener;

	public RetryRunnable(HeaderLayoutListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		HeaderLayoutListener.runRetry(listener);
	}
}
