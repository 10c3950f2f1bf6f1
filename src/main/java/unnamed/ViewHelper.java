/*
 * Static wrapper that sets relative padding through ViewCompat, so start and end follow the view's
 * layout direction.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public abstract class ViewHelper {
    public static void setPaddingCompat(View view, int start, int top, int end, int bottom) {
        ViewCompat.setPaddingRelative(view, start, top, end, bottom);
    }
}
