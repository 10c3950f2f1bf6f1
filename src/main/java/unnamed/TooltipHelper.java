package unnamed;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

/**
 * The compat tooltip of one anchor view before API 26 (ContextHelper.setTooltip). Showing it on a
 * long click or hover, and its timeouts, are left to appcompat's TooltipCompat; activeInstance is
 * the tooltip set up last, so empty text can take it off its anchor again.
 */
public final class TooltipHelper {
    public static TooltipHelper pendingInstance;
    public static TooltipHelper activeInstance;

    public final View anchor;

    public TooltipHelper(View anchor, CharSequence tooltipText) {
        this.anchor = anchor;
        TooltipCompat.setTooltipText(anchor, tooltipText);
        activeInstance = this;
    }

    public static void setPendingInstance(TooltipHelper tooltipHelper) {
        pendingInstance = tooltipHelper;
    }

    /** Hides the tooltip if shown and removes its long-click and hover hooks from the anchor. */
    public void hide() {
        TooltipCompat.setTooltipText(anchor, null);
        if (activeInstance == this) {
            activeInstance = null;
        }
    }
}
