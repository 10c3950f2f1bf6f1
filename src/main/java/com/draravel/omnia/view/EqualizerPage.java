/*
 * Hosts the equalizer layout and lays a full-size mask over it whenever the equalizer is disabled
 * in settings. setupViews inflates the layout and adds the mask last. updateMaskVisibility can be
 * called again to refresh the mask, and an orientation change rebuilds both.
 */
package com.draravel.omnia.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.MaskDrawable;
import unnamed.MultiHolder;

public class EqualizerPage extends FrameLayout {

	public final LayoutInflater inflater;

	public final MultiHolder settings;

	public View maskView;

	public int orientation;

	public EqualizerPage(final Context context) {
		this(context, null);
	}

	public EqualizerPage(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EqualizerPage(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflater = LayoutInflater.from(context);
		orientation = context.getResources().getConfiguration().orientation;

		settings = new MultiHolder(context, 1);

		setupViews();
	}

	public final void setupViews() {
		inflater.inflate(LayoutIds.eq_page, this, true);

		Context context = getContext();
		// The mask is added after inflation so it draws above the layout; while it is visible,
		// being clickable and focusable, it takes touches and focus meant for the controls
		// beneath.
		maskView = new View(context);
		maskView.setClickable(true);
		maskView.setFocusable(true);
		maskView.setFocusableInTouchMode(true);
		maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		maskView.setBackground(new MaskDrawable(getContext().getDrawable(DrawableIds.bg_eq_mask)));
		updateMaskVisibility();
		addView(maskView);
	}

	public final void updateMaskVisibility() {
		boolean enabled = settings.isEqEnabled();
		maskView.setVisibility(enabled ? GONE : VISIBLE);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (orientation != newConfig.orientation) {
			// Old children are removed first because setupViews inflates the layout and adds the
			// mask again.
			removeAllViews();
			setupViews();
			this.orientation = newConfig.orientation;
		}
	}
}
