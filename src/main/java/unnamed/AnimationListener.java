package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;

import com.draravel.omnia.view.FastScroller;

/**
 * Animator listener that acts by kind on its target when an animation ends. Kind 7: the
 * FastScroller bubble has faded out, so it becomes invisible and gets its full alpha back for the
 * next fade-in. As a view-animation listener on a PlayerPage: kind 0, the toolbar panel fading in
 * on expand shows; kind 1, the lyrics panel fading out stays hidden; kind 2, the lyrics panel
 * fading in shows.
 */
public final class AnimationListener extends AnimatorListenerAdapter implements Animation.AnimationListener {
    public final int kind;
    public final Object target;

    public AnimationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** On a PlayerPage (taken as its view, whose panels are found by id). */
    public AnimationListener(View page, int kind) {
        this(kind, page);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        View page = (View) target;
        View panel = page.findViewById(kind == 0 ? ViewIds.toolbarPanel : ViewIds.lyricsPanel);
        if ((kind == 0 || kind == 2) && panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View panel = ((View) target).findViewById(ViewIds.lyricsPanel);
        if (kind == 1 && panel != null) {
            panel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 7) {
            FastScroller scroller = (FastScroller) target;
            scroller.bubble.setVisibility(View.INVISIBLE);
            scroller.bubble.setAlpha(1f);
            scroller.bubbleAnimator = null;
        }
    }
}
