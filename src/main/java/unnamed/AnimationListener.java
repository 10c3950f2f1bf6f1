package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;

import com.draravel.omnia.view.FastScroller;
import com.draravel.omnia.view.PlayerPage;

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

    public AnimationListener(PlayerPage page, int kind) {
        this(kind, page);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        PlayerPage page = (PlayerPage) target;
        if (kind == 0 && page.toolbarPanel != null) {
            page.toolbarPanel.setVisibility(View.VISIBLE);
        } else if (kind == 2 && page.lyricsPanel != null) {
            page.lyricsPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PlayerPage page = (PlayerPage) target;
        if (kind == 1 && page.lyricsPanel != null) {
            page.lyricsPanel.setVisibility(View.INVISIBLE);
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
