/*
 * Forwards a pane title resource id to TextSelectHandleReflection.applyPaneTitle, with the
 * arguments in reverse order.
 */
package unnamed;

import android.view.View;

public abstract class ViewUtils {

    public static void setPaneTitle(View view, int titleId) {
        TextSelectHandleReflection.applyPaneTitle(titleId, view);
    }
}
