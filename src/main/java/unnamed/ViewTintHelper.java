/*
 * Recolors standard and app-specific widgets with theme colors read through AppHelper, chiefly the
 * accent color and light or dark control colors. Most methods build a ColorStateList whose state
 * sets are checked in order, with the first match winning, and set it as the widget's tint.
 * Drawables are mutated before tinting so the change stays on that instance. The cursor, the
 * toolbar collapse icon and the search view parts are reached by reflection on framework fields,
 * with failures logged through Logger2 rather than thrown. tintEditText and tintToolbar reuse
 * tintCursor, and tintSwitch uses the two switch helpers.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draravel.omnia.view.Croller;
import com.draravel.omnia.view.TintAutoCompleteText;
import com.draravel.omnia.view.TintEditText;

import java.lang.reflect.Field;

public abstract class ViewTintHelper {
    /**
     * One TypedValue reused by every switchTrackTint call for theme attribute lookups instead of
     * allocating a new one.
     */
    public static final TypedValue sharedValue = new TypedValue();

    /**
     * Returns null for null input. Otherwise it mutates the drawable so its shared state is left
     * alone, then tints it with SRC_IN, which keeps the drawable's shape and replaces its colors
     * with the tint.
     */
    public static Drawable tintDrawable(Drawable drawable, int i) {
        if (drawable == null) {
            return null;
        }
        Drawable mutate = drawable.mutate();
        mutate.setTintMode(PorterDuff.Mode.SRC_IN);
        mutate.setTint(i);
        return mutate;
    }

    /**
     * Scales the existing alpha by f, rounds it, and keeps the RGB bits. For example, 0xFF00FF00
     * with f 0.3 gives alpha round(76.5) = 77, so the result is 0x4D00FF00. For f above 1 the
     * alpha can exceed 255, and the extra bits are lost in the shift.
     */
    public static int withAlpha(int i, float f) {
        return (Math.round(((float) Color.alpha(i)) * f) << 24) | (i & 16777215);
    }

    /**
     * Colors the text cursor of editText, and on API 29 and up also its selection handles and
     * highlight; any failure is reported through Logger2 instead of thrown.
     */
    public static void tintCursor(EditText editText, int i) {
        try {
            int i3 = Build.VERSION.SDK_INT;
            if (i3 >= 29) {
                ShapeDrawable shapeDrawable = new ShapeDrawable();
                // On API 29 and up the cursor is replaced with a rectangle 2dp wide, filled with
                // the color.
                shapeDrawable.setIntrinsicWidth(AppHelper.dpToPixelsInt(editText.getResources(), 2));
                shapeDrawable.getPaint().setColor(i);
                PlatformCompat.setCursorDrawable(editText, shapeDrawable);
                // Each handle is tinted only when the platform returns one.
                Drawable selectHandle = PlatformCompat.getSelectHandle(editText);
                if (selectHandle != null) {
                    selectHandle.setTint(i);
                }
                Drawable selectHandleLeft = PlatformCompat.getSelectHandleLeft(editText);
                if (selectHandleLeft != null) {
                    selectHandleLeft.setTint(i);
                }
                Drawable selectHandleRight = PlatformCompat.getSelectHandleRight(editText);
                if (selectHandleRight != null) {
                    selectHandleRight.setTint(i);
                }
                // The selection highlight uses the same color at 30% of its alpha.
                editText.setHighlightColor(withAlpha(i, 0.3f));
            } else {
                // Below API 29 the cursor resource id and the editor object are read from
                // TextView's private fields.
                Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
                declaredField.setAccessible(true);
                int i4 = declaredField.getInt(editText);
                Field declaredField2 = TextView.class.getDeclaredField("mEditor");
                declaredField2.setAccessible(true);
                Object obj = declaredField2.get(editText);
                Class<?> cls = obj.getClass();
                // On API 27 and lower, the editor's two cursor drawables are replaced with tinted
                // copies of the cursor resource; if the editor has no such field, nothing changes.
                if (i3 <= 27) {
                    try {
                        Field declaredField3 = cls.getDeclaredField("mCursorDrawable");
                        declaredField3.setAccessible(true);
                        Drawable[] drawableArr = {tintDrawable(editText.getContext().getDrawable(i4), i), tintDrawable(editText.getContext().getDrawable(i4), i)};
                        declaredField3.set(obj, drawableArr);
                    } catch (NoSuchFieldException ignored) {
                    }
                } else if (i != AppHelper.resolveThemeColor(editText.getContext(), AttrIds3.colorAccent)) {
                    // On API 28 only, a color that differs from the theme's colorAccent switches
                    // the cursor resource to bg_cursor rather than tinting it; with the accent
                    // color the existing cursor stays.
                    declaredField.set(editText, DrawableIds.bg_cursor);
                }
            }
        } catch (Throwable th) {
            Logger2.reportException(th);
        }
    }

    /**
     * Checkbox tint: disabled gets the disabled control color, enabled and unchecked the normal
     * control color, and enabled and checked the accent, with light or dark variants following the
     * theme.
     */
    public static void tintCheckBox(CheckBox checkBox) {
        boolean lightTheme = AppHelper.isLightTheme(checkBox.getContext());
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}}, new int[]{checkBox.getContext().getColor(!lightTheme ? ColorIds.control_disabled_dark : ColorIds.control_disabled_light), checkBox.getContext().getColor(!lightTheme ? ColorIds.control_normal_dark : ColorIds.control_normal_light), AppHelper.getAccentColor(checkBox.getContext())});
        checkBox.setButtonTintList(colorStateList);
    }

    public static void tintEditText(EditText editText) {
        int accentColor = AppHelper.getAccentColor(editText.getContext());
        boolean lightTheme = AppHelper.isLightTheme(editText.getContext());
        // Underline tint: disabled uses the disabled text color, enabled and unfocused the normal
        // control color, and focused the accent.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_focused}, new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}}, new int[]{editText.getContext().getColor(!lightTheme ? ColorIds.text_disabled_dark : ColorIds.text_disabled_light), editText.getContext().getColor(!lightTheme ? ColorIds.control_normal_dark : ColorIds.control_normal_light), accentColor});
        editText.setBackgroundTintList(colorStateList);
        // Both app text views are told they have been tinted, and then the cursor takes the accent
        // color.
        if (editText instanceof TintEditText) {
            ((TintEditText) editText).setTinted();
        }
        if (editText instanceof TintAutoCompleteText) {
            ((TintAutoCompleteText) editText).setTinted();
        }
        tintCursor(editText, accentColor);
    }

    public static void tintRadioButton(RadioButton radioButton) {
        boolean lightTheme = AppHelper.isLightTheme(radioButton.getContext());
        int accentColor = AppHelper.getAccentColor(radioButton.getContext());
        // Uses the same states as the checkbox, but the disabled color is rebuilt from its red,
        // green and blue only, which makes it opaque: 0x61000000 becomes 0xFF000000.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}}, new int[]{Color.rgb(Color.red(radioButton.getContext().getColor(!lightTheme ? ColorIds.control_disabled_dark : ColorIds.control_disabled_light)), Color.green(radioButton.getContext().getColor(!lightTheme ? ColorIds.control_disabled_dark : ColorIds.control_disabled_light)), Color.blue(radioButton.getContext().getColor(!lightTheme ? ColorIds.control_disabled_dark : ColorIds.control_disabled_light))), radioButton.getContext().getColor(!lightTheme ? ColorIds.control_normal_dark : ColorIds.control_normal_light), accentColor});
        radioButton.setButtonTintList(colorStateList);
    }

    public static void tintSeekBar(SeekBar seekBar) {
        boolean lightTheme = AppHelper.isLightTheme(seekBar.getContext());
        // Thumb and progress share one list: the disabled color when disabled, the accent
        // otherwise.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}}, new int[]{seekBar.getContext().getColor(!lightTheme ? ColorIds.control_disabled_dark : ColorIds.control_disabled_light), AppHelper.getAccentColor(seekBar.getContext())});
        seekBar.setThumbTintList(colorStateList);
        seekBar.setProgressTintList(colorStateList);
    }

    /**
     * Does nothing for null; thumb and track are each replaced only when present.
     */
    public static void tintSwitch(SwitchCompat switchCompat) {
        if (switchCompat != null) {
            int accentColor = AppHelper.getAccentColor(switchCompat.getContext());
            Drawable thumbDrawable = switchCompat.getThumbDrawable();
            if (thumbDrawable != null) {
                switchCompat.setThumbDrawable(switchThumbTint(switchCompat.getContext(), accentColor, thumbDrawable));
            }
            Drawable trackDrawable = switchCompat.getTrackDrawable();
            if (trackDrawable != null) {
                switchCompat.setTrackDrawable(switchTrackTint(switchCompat.getContext(), accentColor, trackDrawable));
            }
        }
    }

    public static void tintToolbar(Toolbar toolbar) {
        Context context = toolbar.getContext();
        int primaryColor = AppHelper.getPrimaryColor(context);
        // With a background image, the primary color gets the toolbar alpha from AppHelper;
        // otherwise it is used opaque.
        toolbar.setBackgroundColor(AppHelper.hasBackgroundImage(context) ? AppHelper.withAlpha(primaryColor, AppHelper.getToolbarAlpha(context)) : primaryColor);
        // isDarkColor selects the text color pair from AppHelper, and the title, the custom title
        // view and the icons all follow that choice.
        boolean isDarkColor = AppHelper.isDarkColor(primaryColor);
        int primaryTextColor = AppHelper.getPrimaryTextColor(context, isDarkColor);
        int secondaryTextColor = AppHelper.getSecondaryTextColor(context, isDarkColor);
        // On a dark primary color the icons use the primary text color, matching the title.
        if (isDarkColor) {
            secondaryTextColor = primaryTextColor;
        }
        toolbar.setTitleTextColor(primaryTextColor);
        // A custom title view with this id, if present, gets the title color too.
        TextView textView = (TextView) toolbar.findViewById(ViewIds.toolbar_title);
        if (textView != null) {
            textView.setTextColor(primaryTextColor);
        }
        if (toolbar.getNavigationIcon() != null) {
            toolbar.setNavigationIcon(tintDrawable(toolbar.getNavigationIcon(), secondaryTextColor));
        }
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            try {
                // The collapse icon is read from Toolbar's private field and replaced with a
                // tinted version; a failure is reported, and the menu items are still tinted.
                Field declaredField = Toolbar.class.getDeclaredField("mCollapseIcon");
                declaredField.setAccessible(true);
                Drawable drawable = (Drawable) declaredField.get(toolbar);
                if (drawable != null) {
                    declaredField.set(toolbar, tintDrawable(drawable, secondaryTextColor));
                }
            } catch (Exception e) {
                Logger2.reportException(e);
            }
            if (menu.size() > 0) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (item.getIcon() != null) {
                        item.setIcon(tintDrawable(item.getIcon(), secondaryTextColor));
                    }
                    // Only the search item whose action view is a platform or appcompat SearchView
                    // gets its inner parts tinted.
                    if (item.getItemId() == ViewIds.menu_search && item.getActionView() != null && (item.getActionView() instanceof SearchView || item.getActionView() instanceof androidx.appcompat.widget.SearchView)) {
                        View actionView = item.getActionView();
                        Class<?> cls = actionView.getClass();
                        try {
                            // getDeclaredField looks only at the action view's own class, so a
                            // subclass without these fields throws and the error is logged. The
                            // first part that fails stops the rest of that item's search tinting.
                            tintIconField(actionView, cls.getDeclaredField("mSearchButton"), secondaryTextColor);
                            tintIconField(actionView, cls.getDeclaredField("mGoButton"), secondaryTextColor);
                            tintIconField(actionView, cls.getDeclaredField("mCloseButton"), secondaryTextColor);
                            tintIconField(actionView, cls.getDeclaredField("mVoiceButton"), secondaryTextColor);
                            Field declaredField2 = cls.getDeclaredField("mSearchSrcTextView");
                            declaredField2.setAccessible(true);
                            EditText editText = (EditText) declaredField2.get(actionView);
                            editText.setTextColor(secondaryTextColor);
                            editText.setHintTextColor(AppHelper.withAlpha(secondaryTextColor, 0.5f));
                            tintCursor(editText, secondaryTextColor);
                        } catch (Exception e2) {
                            Logger2.logError(e2.getMessage(), null);
                        }
                    }
                }
            }
        }
        // The overflow icon is tinted even when the toolbar has no menu.
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            toolbar.setOverflowIcon(tintDrawable(overflowIcon, secondaryTextColor));
        }
    }

    /**
     * Fills the button with the accent as a single-color tint for every state.
     */
    public static void tintFab(FloatingActionButton floatingActionButton) {
        int accentColor = AppHelper.getAccentColor(floatingActionButton.getContext());
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(accentColor));
    }

    /**
     * Indicator and progress take the accent; the main circle takes the theme background color.
     */
    public static void tintCroller(Croller croller) {
        Context context = croller.getContext();
        int accentColor = AppHelper.getAccentColor(context);
        croller.setIndicatorColor(accentColor);
        croller.setProgressPrimaryColor(accentColor);
        croller.setMainCircleColor(AppHelper.getBackgroundColor(context));
    }

    /**
     * The field must hold an ImageView, and its drawable is tinted only when one is set.
     */
    public static void tintIconField(View view, Field field, int i) throws IllegalAccessException {
        field.setAccessible(true);
        ImageView imageView = (ImageView) field.get(view);
        if (imageView.getDrawable() != null) {
            imageView.setImageDrawable(tintDrawable(imageView.getDrawable(), i));
        }
    }

    /**
     * The first match wins: disabled uses the disabled thumb color, checked the given accent, and
     * the empty state set catches every other case with the normal thumb color. A disabled checked
     * switch therefore gets the disabled color.
     */
    public static Drawable switchThumbTint(Context context, int i, Drawable drawable) {
        boolean isLightTheme = AppHelper.isLightTheme(context);
        int color = context.getColor(!isLightTheme ? ColorIds.switch_thumb_disabled_dark : ColorIds.switch_thumb_disabled_light);
        int color2 = context.getColor(!isLightTheme ? ColorIds.switch_thumb_normal_dark : ColorIds.switch_thumb_normal_light);
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{color, i, color2});
        Drawable mutate = drawable.mutate();
        mutate.setTintList(colorStateList);
        return mutate;
    }

    /**
     * The track base color comes from a theme attribute through sharedValue, and the tint list
     * applies withAlpha to it: 30% when disabled, the accent at 80% when checked, and 50%
     * otherwise.
     */
    public static Drawable switchTrackTint(Context context, int i, Drawable drawable) {
        int i2;
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = sharedValue;
        if (theme.resolveAttribute(16842800, typedValue, true)) {
            // Inline integer types 16 to 31 carry the color in data, type 3 is looked up through
            // resourceId, and any other type, or a failed resolve, leaves 0.
            if (typedValue.type >= 16 && typedValue.type <= 31) {
                i2 = typedValue.data;
            } else {
                i2 = typedValue.type == 3 ? context.getResources().getColor(typedValue.resourceId) : 0;
            }
        } else {
            i2 = 0;
        }

        // With an opaque base of 0xFF808080, the unchecked state gets alpha round(127.5) = 128, so
        // 0x80808080. A base of 0 leaves every state except checked fully transparent.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{withAlpha(i2, 0.3f), withAlpha(i, 0.8f), withAlpha(i2, 0.5f)});
        Drawable mutate = drawable.mutate();
        mutate.setTintList(colorStateList);
        return mutate;
    }
}
