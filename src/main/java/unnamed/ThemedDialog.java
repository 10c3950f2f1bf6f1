/*
 * Base AlertDialog that paints a background lighter than the theme's, keeps its buttons in the
 * accent color, and on start sets the custom view's width from the platform's minimum dialog width
 * fraction. Views must be set through setCustomView for that sizing, because only it records the
 * view in contentView.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

@SuppressWarnings("deprecation")
public abstract class ThemedDialog extends AlertDialog {

	public View contentView;

	public ThemedDialog(Context context) {
		super(context, 0);

		if (getWindow() != null) {
			int bg = AppHelper.getBackgroundColor(context);
			// The theme background is blended with white through ColorUtils.blendColor at a ratio
			// of 0.09.
			getWindow().setBackgroundDrawable(new ColorDrawable(ColorUtils.blendColor(bg, (float)  0.09, Color.WHITE)));
		}

		// Taps outside the dialog don't dismiss it.
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * getButton returns null until the dialog has been created, so calls before it is shown do
	 * nothing. A disabled button gets the secondary text color and an alpha of 0.26 on light
	 * themes or 0.3 on dark ones.
	 */
	public final void setButtonEnabled(int which, boolean enabled) {
		Button b = this.getButton(which);
		if (b != null) {
			b.setEnabled(enabled);
			if (enabled) {
				b.setTextColor(AppHelper.getAccentColor(b.getContext()));
				b.setAlpha(1.0f);
			} else {
				b.setTextColor(AppHelper.resolveThemeColor(b.getContext(), android.R.attr.textColorSecondary));
				b.setAlpha(AppHelper.isLightTheme(b.getContext()) ? 0.26f : 0.3f);
			}
		}
	}

	public final void setCustomView(View view) {
		AlertDialog alert = this;
		alert.setView(view);

		this.contentView = view;
	}

	public static void unwrapContext(Context c) {
		if (c instanceof ContextWrapper) {
			unwrapContext(((ContextWrapper) c).getBaseContext());
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		unwrapContext(getContext());
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unwrapContext(getContext());
	}

	@Override
	public void onStart() {
		super.onStart();

		Context context = this.getContext();
		TypedValue cachedValue = ViewTintHelper.sharedValue;
		if (context != null) {
			int color = AppHelper.getAccentColor(context);

			// -2, -1 and -3 are the negative, positive and neutral buttons, and each is tinted
			// only if present.
			TextView view = this.getButton(-2);
			TextView view2;
			if (view != null) {
				view.setTextColor(color);
			}

			view2 = this.getButton(-1);
			if (view2 != null) {
				view2.setTextColor(color);
			}

			view2 = this.getButton(-3);
			if (view2 != null) {
				view2.setTextColor(color);
			}
		}

		Configuration config = getContext().getResources().getConfiguration();
		// Skipped when no view was set through setCustomView or when that view has no layout
		// params yet.
		if (contentView != null && contentView.getLayoutParams() != null) {
			Resources res = getContext().getResources();
			// Landscape reads the major minimum width, portrait the minor one.
			int id = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? DimenIds.abc_dialog_min_width_major : DimenIds.abc_dialog_min_width_minor;
			TypedValue outValue = new TypedValue();
			boolean replace = true & true;
			res.getValue(id, outValue, true);
			// Only a fraction-typed value is used; any other type gives 0 and so a width of 0.
			// With a fraction of 0.65 on a screen 1080 pixels wide, the width becomes round(702.0)
			// = 702.
			float percent = outValue.type == TypedValue.TYPE_FRACTION ? TypedValue.complexToFraction(outValue.data, 1.0F, 1.0F) : 0.0F;
			DisplayMetrics display = res.getDisplayMetrics();
			int max = Math.round((float) display.widthPixels * percent);
			contentView.getLayoutParams().width = max;
		}
	}
}
