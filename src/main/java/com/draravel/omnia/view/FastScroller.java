/*
 * Draws a draggable handle and a text bubble beside a RecyclerView and keeps the two in step. Once
 * setRecyclerView registers scrollListener, each layout pass maps the list's vertical scroll
 * fraction onto the handle position. A touch on the handle reverses the mapping: the finger's Y
 * becomes a fraction, that fraction becomes an adapter position to scroll to, and for
 * SectionTextProvider adapters the position also supplies the bubble text. The handle's selected
 * state marks a drag in progress and stops layout from moving it. bubbleAnimator, hideRunnable and
 * pendingAnimator carry the fade and hide timing shared by the touch handlers, fadeOutBubble and
 * cancelHide.
 */
package com.draravel.omnia.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import unnamed.AppHelper;
import unnamed.HideRunnable;
import unnamed.SectionTextProvider;
import unnamed.LayoutIds;
import unnamed.AnimationListener;
import unnamed.OnFastScrollListener;
import unnamed.ScrollListenerAdapter;
import unnamed.ViewIds;

public class FastScroller extends LinearLayout {

	public final ScrollListenerAdapter scrollListener = new ScrollListenerAdapter(2, this);

	public androidx.recyclerview.widget.RecyclerView recyclerView;
	public OnFastScrollListener onFastScrollListener;
	public boolean grabTextFromVisibleItem;

	public final ImageView handle;
	public final TextView bubble;

	public static final int DEFAULT_VALUE = 0;

	/**
	 * Y position of the last touch event, used to tell the drag direction
	 */
	public float lastTouchY;

	/**
	 * Created with this view; ACTION_UP posts it again with a 600 ms delay and cancelHide
	 * withdraws it.
	 */
	public final HideRunnable hideRunnable = new HideRunnable(this);

	/**
	 * The current bubble alpha animation; each new fade cancels the previous one first, so a
	 * fade-in and a fade-out never run at the same time.
	 */
	public ObjectAnimator bubbleAnimator = null;

	/**
	 * Cancelled by cancelHide together with the hide callback, so any touch stops it before it
	 * finishes.
	 */
	public ObjectAnimator pendingAnimator = null;

	public FastScroller(Context context) {
		this(context, null);
	}

	public FastScroller(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FastScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(HORIZONTAL);
		setClipChildren(false);

		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(LayoutIds.fast_scroller, this, true);

		bubble = (TextView) findViewById(ViewIds.bubble);
		bubble.setTextSize(32);

		handle = (ImageView) findViewById(ViewIds.handle);

		bubble.setVisibility(INVISIBLE);

		int color = AppHelper.getAccentColor(context);
		int textColor = AppHelper.resolveThemeColor(context, android.R.attr.textColorSecondary);

		// The selected-state bar is 4 x 48 dp with 2 dp corners in the accent colour, and
		// anotherHandle is the same shape in the secondary text colour; this local handle shadows
		// the field, hence this.handle below.
		GradientDrawable handle = new GradientDrawable();
		handle.setShape(GradientDrawable.RECTANGLE);
		handle.setCornerRadius(AppHelper.dpToPixels(getResources(), 2));
		handle.setSize(AppHelper.dpToPixelsInt(getResources(), 4), AppHelper.dpToPixelsInt(getResources(), 48));
		handle.setColor(color);

		GradientDrawable anotherHandle = new GradientDrawable();
		anotherHandle.setShape(GradientDrawable.RECTANGLE);
		anotherHandle.setCornerRadius(AppHelper.dpToPixels(getResources(), 2));
		anotherHandle.setSize(AppHelper.dpToPixelsInt(getResources(), 4), AppHelper.dpToPixelsInt(getResources(), 48));
		anotherHandle.setColor(textColor);

		// onTouchEvent selects the handle only for the length of a drag, so the accent bar shows
		// only while dragging.
		final StateListDrawable orientationSDrawable = new StateListDrawable();
		orientationSDrawable.addState(new int[]{android.R.attr.state_selected}, handle);
		orientationSDrawable.addState(new int[]{-android.R.attr.state_selected}, anotherHandle);

		this.handle.setImageDrawable(orientationSDrawable);

		int handleOnAndRightPadding = AppHelper.dpToPixelsInt(getResources(), 5);
		int handleVerticalPadding = AppHelper.dpToPixelsInt(getResources(), 5);
		// The 5 dp padding above, below and to the right widens the touch area, and both
		// positioning paths subtract the vertical padding from the handle's travel.
		this.handle.setPadding(DEFAULT_VALUE, handleVerticalPadding, handleOnAndRightPadding, handleVerticalPadding);
		LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		handleParams.setMargins(handleOnAndRightPadding, 0, DEFAULT_VALUE, DEFAULT_VALUE);
		this.handle.setLayoutParams(handleParams);

		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.RECTANGLE);
		float radius = AppHelper.dpToPixels(getResources(), 32);
		// Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the bottom-right
		// corner stays square; setBubbleAndHandlePosition puts the bubble's bottom edge at the
		// handle's centre, so that corner points at the handle.
		background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, radius, radius});
		background.setSize(AppHelper.dpToPixelsInt(getResources(), 64), AppHelper.dpToPixelsInt(getResources(), 64));
		background.setColor(color);
		bubble.setBackgroundDrawable(background);

		// The whole scroller starts invisible; the touch handlers make it visible.
		setVisibility(View.INVISIBLE);
	}

	public void setRecyclerView(androidx.recyclerview.widget.RecyclerView rv) {
		recyclerView = rv;
		recyclerView.addOnScrollListener(scrollListener);
	}

	/**
	 * Returns how far the list is scrolled as 0..1: the offset divided by the scrollable distance
	 * (range minus extent), then clamped. Example: offset 300, range 1300 and extent 300 give 300
	 * / 1000 = 0.3.
	 */
	public static float getScrollFraction(androidx.recyclerview.widget.RecyclerView rv) {
		final int verticalScrollOffset = rv.computeVerticalScrollOffset();
		final int verticalScrollRange = rv.computeVerticalScrollRange();
		final int rangeMinusExtent = (verticalScrollRange - rv.computeVerticalScrollExtent());

		float result = (float) verticalScrollOffset / (float) rangeMinusExtent;
		if (result > 1) {
			result = 1f;
		}
		if (result < 0) {
			result = 0f;
		}
		return result;
	}

	/**
	 * Maps a 0..1 fraction onto the handle's travel, which is the view height minus the handle
	 * height and its vertical padding, rounding to the nearest pixel; the bubble's bottom edge
	 * lines up with the handle's centre and is clamped inside the view. Example: height 1000,
	 * handle 100 with 10 px padding on each side, bubble 150 and position 0.5 give travel 880,
	 * scrolledPos 440, handle Y 450 and bubble Y 440 + 10 + 50 - 150 = 350.
	 */
	public final void setBubbleAndHandlePosition(final float position) {
		final int bubbleHeight = bubble.getHeight();
		final int handleHeight = handle.getHeight();
		int availableHeight = getHeight() - handleHeight - handle.getPaddingTop() - handle.getPaddingBottom();

		int scrolledPos = (int) (position * availableHeight + 0.5f);

		handle.setY(Math.min(Math.max(handle.getPaddingTop(), scrolledPos + handle.getPaddingTop()), availableHeight + handle.getPaddingTop()));

		float bubbleYPos = Math.min(Math.max(0, scrolledPos + handle.getPaddingTop() + handleHeight / 2 - bubbleHeight), getHeight() - handle.getPaddingBottom() - bubbleHeight - handleHeight / 2);
		bubble.setY(bubbleYPos);
	}

	/**
	 * Any running animation is cancelled before the visibility check, so a fade-in stops even when
	 * no fade-out follows; a bubble that is not visible is left alone.
	 */
	public final void fadeOutBubble() {
		if (bubbleAnimator != null) {
			bubbleAnimator.cancel();
		}

		if (bubble.getVisibility() != View.VISIBLE) {
			return;
		}

		bubbleAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 1f, 0f).setDuration(200);
		bubbleAnimator.addListener(new AnimationListener(7, this));
		bubbleAnimator.start();
	}


	/**
	 * Updates bubble and handle position on each layout pass
	 */
	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// While the handle is selected, the drag places it from the touch position, so a layout
		// pass must not pull it back to the list's scroll fraction.
		if (!handle.isSelected() && recyclerView != null) {
			setBubbleAndHandlePosition(getScrollFraction(recyclerView));
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Touches left of the handle's x are refused; returning false on ACTION_DOWN means
				// this view gets no further events of that gesture.
				if (event.getX() < handle.getX()) {
					return false;
				}

				if (bubbleAnimator != null) {
					bubbleAnimator.cancel();
				}

				// Selecting the handle switches its drawable to the accent bar and makes onLayout
				// stop repositioning it.
				handle.setSelected(true);
				cancelHide();
				setVisibility(View.VISIBLE);

				if (onFastScrollListener != null) {
					onFastScrollListener.onScrollStart();
				}

				lastTouchY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				// True when the finger moved to a larger Y since the previous event; it only
				// decides how the section text is picked below.
				boolean scrollUpwards = event.getY() > lastTouchY;
				lastTouchY = event.getY();

				final float relativePos;
				// Touch Y becomes a 0..1 fraction of the handle's travel, pinned to 0 at or above
				// the top padding and to 1 from the end of the travel. Example: height 1000,
				// handle 100 and paddings of 10 give (455 - 10) / 880 ≈ 0.506 for Y 455.
				if (event.getY() <= handle.getPaddingTop()) {
					relativePos = 0f;
				} else if (event.getY() >= getHeight() - handle.getHeight() - handle.getPaddingBottom()) {
					relativePos = 1f;
				} else {
					relativePos = (event.getY() - handle.getPaddingTop()) / (getHeight() - handle.getHeight() - handle.getPaddingBottom() - handle.getPaddingTop());
				}

				if (recyclerView != null) {
					final androidx.recyclerview.widget.RecyclerView.Adapter adapter = recyclerView.getAdapter();
					// The fraction times the item count, minus one, is clamped at 0: with 200
					// items, 0.506 gives 101 - 1 = 100, and a fraction of 1 gives the last item,
					// 199.
					int pos = (int) (relativePos * adapter.getItemCount()) - 1;
					if (pos < 0) {
						pos = 0;
					}

					recyclerView.scrollToPosition(pos);

					String sectionText = null;

					// Bubble text exists only for SectionTextProvider adapters; with any other
					// adapter only the handle moves.
					if (adapter instanceof SectionTextProvider) {
						// With grabTextFromVisibleItem set and a LinearLayoutManager, the text
						// comes from the items now on screen rather than from pos: while
						// scrollUpwards, it comes from the first visible item, but only when the
						// first completely visible item has text; otherwise it comes from the
						// first completely visible item.
						if (grabTextFromVisibleItem && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
							if (scrollUpwards) {
								int p = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
								if (!TextUtils.isEmpty(((SectionTextProvider) adapter).getSectionText(p))) {
									sectionText = ((SectionTextProvider) adapter).getSectionText(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
								}
							} else {
								int p = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
								sectionText = ((SectionTextProvider) adapter).getSectionText(p);
							}
						} else {
							sectionText = ((SectionTextProvider) adapter).getSectionText(pos);
						}

						// Empty or null text fades out a visible bubble; text arriving while the
						// bubble is INVISIBLE shows it and fades alpha from 0 to 1 over 200 ms,
						// after cancelling any running fade.
						if (TextUtils.isEmpty(sectionText)) {
							if (bubble.getVisibility() == View.VISIBLE) {
								fadeOutBubble();
							}
						} else if (bubble.getVisibility() == View.INVISIBLE) {
							bubble.setVisibility(View.VISIBLE);

							if (bubbleAnimator != null) {
								bubbleAnimator.cancel();
							}
							bubbleAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 0f, 1f).setDuration(200);
							bubbleAnimator.start();
						}

						bubble.setText(sectionText);
					}
				}

				// The handle follows the finger rather than the list, and cancelHide together with
				// VISIBLE keeps the scroller shown for the whole drag.
				setBubbleAndHandlePosition(relativePos);
				cancelHide();
				setVisibility(View.VISIBLE);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Deselecting hands positioning back to onLayout and the scroll fraction.
				handle.setSelected(false);
				fadeOutBubble();

				cancelHide();
				// cancelHide runs just before this, so the hide is posted again counting 600 ms
				// from the finger lifting.
				hideRunnable.postDelayed(hideRunnable, 600);
				if (onFastScrollListener != null) {
					onFastScrollListener.onScrollEnd();
				}
				return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Withdraws the posted hideRunnable and cancels pendingAnimator; each touch case calls it
	 * before the scroller is shown or rescheduled.
	 */
	public final void cancelHide() {
		hideRunnable.removeCallbacks(hideRunnable);
		if (pendingAnimator != null) {
			pendingAnimator.cancel();
		}
	}


	/**
	 * Sets whether or not the bubble text grabs from the recycler view's adapter (by
	 * getting the recycler view item at the top) or from the scroller position. Default is false.
	 */
	public void setGrabTextFromVisibleItem(boolean value) {
		this.grabTextFromVisibleItem = value;
	}

	public void setOnFastScrollListener(OnFastScrollListener listener) {
		this.onFastScrollListener = listener;
	}

}
