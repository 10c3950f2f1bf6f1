/*
 * Transition listener that calls DatabaseLookup.setSuppressed on root with true on resume and with
 * false on pause, cancel and end. It removes itself when the transition ends.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public final class TransitionVisibilityListener extends androidx.transition.TransitionListenerAdapter {
    public boolean transitionCanceled;
    public final ViewGroup root;

    public TransitionVisibilityListener(ViewGroup root) {
        this.transitionCanceled = false;
        this.root = root;
    }

    @Override
    public final void onTransitionPause(Transition transition) {
        DatabaseLookup.setSuppressed(this.root, false);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        DatabaseLookup.setSuppressed(this.root, false);
        this.transitionCanceled = true;
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        DatabaseLookup.setSuppressed(this.root, true);
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // After a cancel the false call has already been made, so end does not repeat it; the
        // listener is removed in either case.
        if (!this.transitionCanceled) {
            DatabaseLookup.setSuppressed(this.root, false);
        }
        transition.removeListener(this);
    }
}
