package unnamed;

import android.view.View;

public abstract class ViewHelper {
    /**
     * The order is start, top, end, bottom, not left, top, right, bottom.
     */
    public static void setPaddingCompat(View view, int start, int top, int end, int bottom) {
        ViewCompatUtils.setPaddingRelative(view, start, top, end, bottom);
    }
}
