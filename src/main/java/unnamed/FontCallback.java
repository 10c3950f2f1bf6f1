/*
 * Font-load callback whose behavior is chosen by kind, with target cast to match. Kind 0 expects a
 * Chip: when a font is retrieved, the chip re-sets its text and requests layout and a redraw, and
 * a failure is ignored. Any other kind expects a WeakTarget: a failure, or a retrieval with z
 * false, marks it cancelled and refreshes the Refreshable2 it still references, while a retrieval
 * with z true does nothing.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallback extends DatabaseLookup {
    public final int kind;
    public final Object target;

    public FontCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void reserved(int i) {
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        switch (this.kind) {
            case 0:
                return;
            default:
                WeakTarget weakTarget = (WeakTarget) this.target;
                weakTarget.cancelled = true;
                Refreshable2 refreshable2 = (Refreshable2) weakTarget.reference.get();
                // The weak reference can already be cleared, and then only the cancelled flag
                // changes.
                if (refreshable2 != null) {
                    refreshable2.refresh();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipParams chipParams = chip.chipDrawable;
                // Custom text wins when useCustomText is set; otherwise the chip's own current
                // text is set again.
                chip.setText(chipParams.useCustomText ? chipParams.customText : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                if (z) {
                    return;
                }
                WeakTarget weakTarget = (WeakTarget) this.target;
                weakTarget.cancelled = true;
                Refreshable2 refreshable2 = (Refreshable2) weakTarget.reference.get();
                if (refreshable2 != null) {
                    refreshable2.refresh();
                    return;
                }
                return;
        }
    }
}
