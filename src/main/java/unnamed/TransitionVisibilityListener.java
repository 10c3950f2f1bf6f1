package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public final class TransitionVisibilityListener extends androidx.transition.TransitionListenerAdapter {
    public boolean transitionEnded;
    public final ViewGroup root;

    public TransitionVisibilityListener(ViewGroup root) {
        this.transitionEnded = false;
        this.root = root;
    }

    @Override
    public final void onTransitionPause(Transition transition) {
        DatabaseLookup.setSuppressed(this.root, false);
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        DatabaseLookup.setSuppressed(this.root, false);
        this.transitionEnded = true;
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        DatabaseLookup.setSuppressed(this.root, true);
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        if (!this.transitionEnded) {
            DatabaseLookup.setSuppressed(this.root, false);
        }
        transition.removeListener(this);
    }
}
