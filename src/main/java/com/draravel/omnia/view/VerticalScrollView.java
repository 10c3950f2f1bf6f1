/*
 * Scroll view that passes each incoming touch through a gesture detector before deciding whether
 * to take the gesture from its children.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.GestureListener2;

public class VerticalScrollView extends ScrollView {

    public final GestureDetector gestureDetector;

    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        gestureDetector = new GestureDetector(context, new GestureListener2(1));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the detector reports the event as handled by GestureListener2, the view declines to
        // intercept and the child keeps the touch; otherwise ScrollView's own interception rules
        // apply.
        if (gestureDetector.onTouchEvent(ev)) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

}
