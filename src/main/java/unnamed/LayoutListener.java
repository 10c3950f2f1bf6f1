package unnamed;

import android.view.ViewTreeObserver;

/**
 * A one-shot global layout listener; kind 4 tells a route controller dialog that its content
 * has been laid out.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        switch (this.kind) {
            default:
                RouteControllerDialog dialog = (RouteControllerDialog) this.target;
                dialog.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                dialog.onContentLaidOut();
                return;
        }
    }
}
