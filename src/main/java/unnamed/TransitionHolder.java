/*
 * A plain mutable holder for a transition's animator, transition, window id, view, tag and
 * TransitionHolder2. It has no behaviour of its own.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

import androidx.transition.Transition;

public final class TransitionHolder
{
    public Animator animator;
    public Transition enterTransition;
    public WindowId lastWindowId;
    public TransitionHolder2 transitioner;
    public View view;

    public String tag;
}
