/*
 * Horizontal strip at the start of a TextInputLayout that holds an optional icon button followed
 * by an optional prefix text. The constructor reads styled attributes for the icon tint, drawable,
 * description, size and scale type, and for the prefix appearance, color and text. It then adds
 * both children. Icon visibility changes go through setStartIconVisible, which redoes the prefix
 * padding and calls updateVisibility. updateVisibility shows the strip only when the icon or the
 * prefix is visible. getOffsetWidth reports how far these views push content from the start edge.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public final class StartIconLayout extends LinearLayout {
    public final TextInputLayout inputLayout;
    public final AppCompatTextView prefixTextView;
    public final CheckableImageButton startIconView;
    /**
     * Null unless the startIconTint attribute is present; it is read before the drawable so
     * setStartIconDrawable can apply it.
     */
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    public View.OnLongClickListener startIconLongClickListener;
    /**
     * Null when the prefix text is empty, which is what updateVisibility uses to decide whether a
     * prefix exists.
     */
    public CharSequence prefixText;
    /**
     * When true, updateVisibility hides the prefix even if text is set.
     */
    public boolean prefixSuppressed;
    /**
     * Starts at 0, so any positive minimum size from the attributes is applied to the icon.
     */
    public int startIconSize;
    public ImageView.ScaleType startIconScaleType;

    public StartIconLayout(
            TextInputLayout inputLayout,
            StyledAttrs attrs
    ) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // Starts gone; updateVisibility at the end of construction decides whether to show the
        // strip.
        this.setVisibility(View.GONE);
        this.setOrientation(0);
        // Width wraps content, height matches the parent, and gravity is the start edge inside the
        // FrameLayout parent.
        this.setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        this.startIconView = (CheckableImageButton) LayoutInflater.from(this.getContext()).inflate(LayoutIds.design_text_input_start_icon, this, false);
        this.prefixTextView = new AppCompatTextView(this.getContext());
        // At a large font scale the icon loses its end margin, leaving more room for text.
        if (DatabaseMaps.isLargeFontScale(this.getContext())) {
            ((MarginLayoutParams) this.startIconView.getLayoutParams()).setMarginEnd(0);
        }

        // Clears the click and long-click listeners, refreshing clickability after each. This is
        // the same sequence setStartIconDrawable uses for a null drawable.
        View.OnLongClickListener longClickListener = this.startIconLongClickListener;
        this.startIconView.setOnClickListener(null);
        AppUtils4.updateClickability(this.startIconView, longClickListener);
        this.startIconLongClickListener = null;
        this.startIconView.setOnLongClickListener(null);
        AppUtils4.updateClickability(this.startIconView, null);
        TypedArray typedArray = (TypedArray) attrs.typedArray;
        int value;
        if (typedArray.hasValue(StyleableIds.TextInputLayout_startIconTint)) {
            this.startIconTintList = DatabaseMaps.loadColorStateListCompat(this.getContext(), attrs, StyleableIds.TextInputLayout_startIconTint);
        }

        if (typedArray.hasValue(StyleableIds.TextInputLayout_startIconTintMode)) {
            value = typedArray.getInt(StyleableIds.TextInputLayout_startIconTintMode, -1);
            // Unknown values map to the null fallback, which leaves the tint mode unset.
            this.startIconTintMode = TintModes.fromValue(value, null);
        }

        if (typedArray.hasValue(StyleableIds.TextInputLayout_startIconDrawable)) {
            Drawable drawable = attrs.getDrawable(StyleableIds.TextInputLayout_startIconDrawable);
            this.setStartIconDrawable(drawable);
            if (typedArray.hasValue(StyleableIds.TextInputLayout_startIconContentDescription)) {
                this.setStartIconContentDescription(typedArray.getText(StyleableIds.TextInputLayout_startIconContentDescription));
            }

            // The icon is checkable by default; this only applies when a drawable attribute is
            // present.
            this.startIconView.setCheckable(typedArray.getBoolean(StyleableIds.TextInputLayout_startIconCheckable, true));
        }

        // Defaults to the Material minimum touch target size. A negative value throws, and a value
        // equal to the current size skips resizing.
        value = typedArray.getDimensionPixelSize(StyleableIds.TextInputLayout_startIconMinSize, this.getResources().getDimensionPixelSize(MaterialDimenIds.mtrl_min_touch_target_size));
        if (value < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        } else {
            if (value != this.startIconSize) {
                this.startIconSize = value;
                this.startIconView.setMinimumWidth(value);
                this.startIconView.setMinimumHeight(value);
            }

            int attrValue;
            if (typedArray.hasValue(StyleableIds.TextInputLayout_startIconScaleType)) {
                attrValue = typedArray.getInt(StyleableIds.TextInputLayout_startIconScaleType, -1);
                this.startIconScaleType = AppUtils4.toScaleType(attrValue);
                this.startIconView.setScaleType(this.startIconScaleType);
            }

            this.prefixTextView.setVisibility(View.GONE);
            this.prefixTextView.setId(MaterialIds.textinput_prefix_text);
            this.prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            this.prefixTextView.setAccessibilityLiveRegion(1);
            // Resource 0 is passed when no prefix text appearance is set.
            attrValue = typedArray.getResourceId(StyleableIds.TextInputLayout_prefixTextAppearance, 0);
            this.prefixTextView.setTextAppearance(attrValue);
            if (typedArray.hasValue(StyleableIds.TextInputLayout_prefixTextColor)) {
                ColorStateList textColor = attrs.getColorStateList(StyleableIds.TextInputLayout_prefixTextColor);
                this.prefixTextView.setTextColor(textColor);
            }

            CharSequence text = typedArray.getText(StyleableIds.TextInputLayout_prefixText);
            // The raw text still goes to the view, but empty text is stored as null, so the prefix
            // stays hidden.
            this.prefixText = !TextUtils.isEmpty(text) ? text : null;
            this.prefixTextView.setText(text);
            // Runs before the children are added, so the strip's initial visibility already
            // reflects the icon and prefix state.
            this.updateVisibility();
            this.addView(this.startIconView);
            this.addView(this.prefixTextView);
            this.startIconView.setOnFocusableChangedListener(new FocusListener(10, this));
        }
    }

    /**
     * Sum of the strip's start padding, the icon width plus its end margin (only when the icon is
     * visible), and the prefix start padding. For example, padding 16, icon 48 and margin 8 with
     * prefix padding 0 gives 72. A hidden icon gives 16.
     */
    public final int getOffsetWidth() {
        int iconWidth = 0;
        CheckableImageButton iconView = this.startIconView;
        if (iconView.getVisibility() == 0) {
            iconWidth = iconView.getMeasuredWidth() + (((MarginLayoutParams) iconView.getLayoutParams()).getMarginEnd());
        }

        int start = this.getPaddingStart() + iconWidth;
        return this.prefixTextView.getPaddingStart() + start;
    }

    public final void setStartIconContentDescription(CharSequence description) {
        CheckableImageButton iconView = this.startIconView;
        // This is a reference comparison, so passing the same CharSequence again does nothing.
        // Otherwise the tooltip is refreshed with the current long-click listener.
        if (iconView.getContentDescription() != description) {
            iconView.setContentDescription(description);
            AppUtils4.setTooltipCompat(iconView, this.startIconLongClickListener, description);
        }
    }

    public final void setStartIconDrawable(Drawable drawable) {
        CheckableImageButton iconView = this.startIconView;
        iconView.setImageDrawable(drawable);
        // A non-null drawable gets the tint list and mode, and then the icon is shown. The tint is
        // applied again after showing so that it matches the icon's current state.
        if (drawable != null) {
            PorterDuff.Mode tintMode = this.startIconTintMode;
            TextInputLayout layout = this.inputLayout;
            ColorStateList tintList = this.startIconTintList;
            AppUtils4.applyIconTintMode(layout, iconView, tintList, tintMode);
            this.setStartIconVisible(true);
            AppUtils4.tintIconStateful(this.inputLayout, iconView, this.startIconTintList);
        } else {
            this.setStartIconVisible(false);
            View.OnLongClickListener longClickListener = this.startIconLongClickListener;
            iconView.setOnClickListener(null);
            AppUtils4.updateClickability(iconView, longClickListener);
            this.startIconLongClickListener = null;
            iconView.setOnLongClickListener(null);
            AppUtils4.updateClickability(iconView, null);
            this.setStartIconContentDescription(null);
        }
    }

    public final void setStartIconVisible(boolean visible) {
        View iconView = this.startIconView;
        int visibility = iconView.getVisibility();
        int newVisibility = 0;
        // Acts only when the requested state differs from the current one; visibility 0 means
        // visible.
        if (visibility == 0 != visible) {
            // Move focus to the edit text before hiding a focused icon
            if (!visible && iconView.hasFocus()) {
                // Focus is moved to the edit text before the icon is hidden, so it is not left on
                // a gone view.
                EditText editText = this.inputLayout.getEditText();
                if (editText != null) {
                    editText.requestFocus();
                }
            }

            if (!visible) {
                // 8 is gone, so the hidden icon takes no space in the strip.
                newVisibility = 8;
            }

            iconView.setVisibility(newVisibility);
            this.updatePrefixPadding();
            this.updateVisibility();
        }
    }

    /**
     * When the icon is visible, the prefix start padding is 0; otherwise it copies the edit text's
     * start padding so the prefix lines up with typed text. Top and bottom match the edit text's
     * compound padding. The end gap is a fixed Material dimension. Without an edit text nothing
     * changes.
     */
    public final void updatePrefixPadding() {
        EditText editText = this.inputLayout.getEditText();
        if (editText != null) {
            int paddingStart;
            if (this.startIconView.getVisibility() == 0) {
                paddingStart = 0;
            } else {
                paddingStart = editText.getPaddingStart();
            }

            int paddingTop = editText.getCompoundPaddingTop();
            Resources resources = this.getContext().getResources();
            int dimenId = MaterialDimenIds.material_input_text_to_prefix_suffix_padding;
            int paddingEnd = resources.getDimensionPixelSize(dimenId);
            int paddingBottom = editText.getCompoundPaddingBottom();
            this.prefixTextView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
    }

    /**
     * The prefix shows only when prefixText is non-null and not suppressed. The strip shows when
     * the icon is visible or the prefix shows. For example, a gone icon with prefix text "$" shows
     * the strip with the prefix only, while a gone icon with no text hides the whole strip.
     */
    public final void updateVisibility() {
        CharSequence text = this.prefixText;
        byte visibleValue = 0;
        boolean showPrefix;
        if (text != null && !this.prefixSuppressed) {
            showPrefix = true;
        } else {
            showPrefix = false;
        }

        int iconVisible;
        boolean showLayout;
        if (this.startIconView.getVisibility() == 0) {
            iconVisible = 1;
        } else {
            iconVisible = 0;
        }

        if (iconVisible == 0 && !showPrefix) {
            showLayout = false;
        } else {
            showLayout = true;
        }

        byte layoutVisibility;
        if (showLayout) {
            layoutVisibility = visibleValue;
        } else {
            layoutVisibility = 8;
        }

        this.setVisibility(layoutVisibility);
        AppCompatTextView prefixView = this.prefixTextView;
        byte prefixVisibility;
        if (showPrefix) {
            prefixVisibility = visibleValue;
        } else {
            prefixVisibility = 8;
        }

        prefixView.setVisibility(prefixVisibility);
        this.inputLayout.s();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefix padding is recomputed after each measure, so changes to the edit text's padding
        // are picked up.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.updatePrefixPadding();
    }
}
