package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.transition.Transition;

/**
 * Follows a translation animation made by AppUtils4.createTranslationAnimator: when it is cut
 * short, the position reached is kept on the view in the hierarchy (tag transition_position) so a
 * following transition starts there; when the transition ends, the moved view gets back the
 * translation it had before.
 */
public final class TranslationListener extends AnimatorListenerAdapter implements Transition.TransitionListener {
    public final View movingView;
    public final View viewInHierarchy;
    public final float startX;
    public final float startY;
    public final int startLeft;
    public final int startTop;
    public int[] transitionPosition;

    public TranslationListener(View movingView, View viewInHierarchy, float startX, float startY) {
        this.movingView = movingView;
        this.viewInHierarchy = viewInHierarchy;
        this.startX = startX;
        this.startY = startY;
        this.startLeft = Math.round(movingView.getTranslationX()) - Math.round(startX);
        this.startTop = Math.round(movingView.getTranslationY()) - Math.round(startY);
        this.transitionPosition = (int[]) viewInHierarchy.getTag(androidx.transition.R.id.transition_position);
        if (transitionPosition != null) {
            viewInHierarchy.setTag(androidx.transition.R.id.transition_position, null);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Keeps where the view was stopped, in the same form createTranslationAnimator reads.
        if (transitionPosition == null) {
            transitionPosition = new int[2];
        }
        transitionPosition[0] = Math.round(startLeft + movingView.getTranslationX());
        transitionPosition[1] = Math.round(startTop + movingView.getTranslationY());
        viewInHierarchy.setTag(androidx.transition.R.id.transition_position, transitionPosition);
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        movingView.setTranslationX(startX);
        movingView.setTranslationY(startY);
        transition.removeListener(this);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
