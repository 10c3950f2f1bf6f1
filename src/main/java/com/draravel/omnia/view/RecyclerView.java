/*
 * A RecyclerView that behaves like the androidx one except in addView, which reports a child that
 * already has a parent and detaches it before adding.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.Logger2;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Detaches a child that still has a parent instead of letting the add fail.
    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != null && child.getParent() instanceof ViewGroup) {
            // The parent is detached after reporting, because ViewGroup.addView throws when the
            // child still has a parent.
            Logger2.reportException(new IllegalArgumentException("View " + child + " already has parent " + child.getParent() + ", cannot be added to RecyclerView."));
            ((ViewGroup) child.getParent()).removeView(child);
        }

        super.addView(child, index, params);
    }
}
