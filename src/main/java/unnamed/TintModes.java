package unnamed;

import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import com.google.android.material.internal.ViewUtils;

/**
 * View helpers of the copied Material widgets: tint-mode parsing, layout direction, the content
 * view hosting a view, and logging a caught exception.
 */
public final class TintModes {

    private TintModes() {
    }

    /** Maps an android:tintMode attribute value to its mode, or defaultMode for unknown values. */
    public static PorterDuff.Mode fromValue(int value, PorterDuff.Mode defaultMode) {
        return ViewUtils.parseTintMode(value, defaultMode);
    }

    public static boolean isLayoutRtl(View view) {
        return ViewUtils.isLayoutRtl(view);
    }

    /** The window's content view (android.R.id.content) above the view, or null if there is none. */
    public static View getContentViewOrNull(View view) {
        return view == null ? null : ViewUtils.getContentView(view);
    }

    public static void logException(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }
}
