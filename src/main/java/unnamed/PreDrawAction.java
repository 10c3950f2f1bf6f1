/*
 * Runs one of four pre-draw actions chosen by mode on a target of a matching type. Mode 0 lets a
 * CoordinatorLayout handle pre-draw, 1 ends a pending child view transition, 2 adjusts a dialog
 * header and 3 sets bar pivots on a status view. Every branch returns true, so the frame is never
 * cancelled. Modes 2 and 3 unregister themselves after doing their work, while modes 0 and 1 stay
 * registered.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayoutAccess;

import com.draravel.omnia.dialog.PremiumDialog;
import com.draravel.omnia.view.StatusView;

import java.lang.ref.WeakReference;

public final class PreDrawAction implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Any value other than 0, 1 or 2 takes the default branch, which expects target to be a
     * WeakReference to a StatusView.
     */
    public final int mode;
    public final Object target;

    public PreDrawAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public PreDrawAction(StatusView view) {
        this.mode = 3;
        // The weak reference keeps the registered listener from holding the view alive after it
        // leaves the screen.
        this.target = new WeakReference(view);
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.mode) {
            case 0:
                CoordinatorLayoutAccess.dispatchPreDraw((CoordinatorLayout) this.target);
                return true;
            case 1:
                TransitionView transitionView = (TransitionView) this.target;
                transitionView.postInvalidateOnAnimation();
                ViewGroup viewGroup = transitionView.container;
                // The transition is ended once and both fields are cleared, so later frames only
                // invalidate the view.
                if (viewGroup != null) {
                    View view = transitionView.transitioningChild;
                    if (view != null) {
                        viewGroup.endViewTransition(view);
                        transitionView.container.postInvalidateOnAnimation();
                        transitionView.container = null;
                        transitionView.transitioningChild = null;
                    }
                }
                return true;
            case 2:
                PremiumDialog premiumDialog = (PremiumDialog) this.target;
                // The listener is removed first, so the header check runs on one frame only.
                premiumDialog.headerView.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = new int[2];
                premiumDialog.headerView.getLocationOnScreen(location);
                int i = 6 << 1;
                // The header is hidden when its top sits below the screen's top edge, for example
                // a y of 120 on screen.
                if (location[1] > 0) {
                    premiumDialog.headerView.setVisibility(View.GONE);
                }
                return true;
            default:
                StatusView statusView = (StatusView) ((WeakReference) this.target).get();
                if (statusView == null) {
                    return true;
                }
                // Before layout gives the view a height, the listener stays registered and tries
                // again on the next frame.
                if (statusView.getHeight() <= 0) {
                    return true;
                }
                View firstBar = statusView.firstBar;
                if (firstBar != null) {
                    // A pivot at the bottom edge makes vertical scaling grow the bar upward from
                    // its base.
                    firstBar.setPivotY(firstBar.getHeight());
                }
                View secondBar = statusView.secondBar;
                if (secondBar != null) {
                    secondBar.setPivotY(secondBar.getHeight());
                }
                View thirdBar = statusView.thirdBar;
                if (thirdBar != null) {
                    thirdBar.setPivotY(thirdBar.getHeight());
                }
                // The listener is removed only after the pivots are set, so the work happens once
                // per registration.
                statusView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
        }
    }
}
