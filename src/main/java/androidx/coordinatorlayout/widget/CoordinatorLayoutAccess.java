package androidx.coordinatorlayout.widget;

/**
 * Reaches CoordinatorLayout's package-private pre-draw dispatch, which PreDrawAction calls as
 * the layout's own pre-draw listener does.
 */
public final class CoordinatorLayoutAccess {
    private CoordinatorLayoutAccess() {
    }

    public static void dispatchPreDraw(CoordinatorLayout layout) {
        layout.onChildViewsChanged(CoordinatorLayout.EVENT_PRE_DRAW);
    }
}
