/*
 * A horizontal scroll view that runs each intercepted touch event through a GestureDetector before
 * deciding whether to take the gesture from its children.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import unnamed.GestureListener2;

public class HorizontalScrollView extends android.widget.HorizontalScrollView {
	public final GestureDetector gestureDetector;

	public HorizontalScrollView(Context context) {
		this(context, null);
	}

	public HorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(context, new GestureListener2(0));
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// The detector runs first on every event, so it sees the whole gesture; when it reports an
		// event handled, interception is refused and the child keeps the touch, otherwise the
		// usual scroll interception applies.
		return !gestureDetector.onTouchEvent(event) && super.onInterceptTouchEvent(event);
	}
}
