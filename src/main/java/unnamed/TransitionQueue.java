/*
 * Runs one batch of search view transitions: pending items are prepared first, then hide animators
 * and a combined set of show animators start. pendingCount holds how many animation completions
 * the batch waits for, and running blocks a second start while a batch is active.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

import com.google.android.material.search.SearchBar;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransitionQueue {
    /**
     * Started together in one AnimatorSet, which counts as a single pending completion.
     */
    public final ArrayList showAnimators = new ArrayList();
    public final ArrayList hideAnimators = new ArrayList();
    public final ArrayList pendingItems = new ArrayList();
    public int pendingCount = 0;
    public boolean running = false;

    public final void startTransitions() {
        // A second call made while a batch is running is ignored.
        if (this.running) {
            return;
        }
        this.running = true;
        // Prepare the search views for the transition that is about to start.
        Iterator it = this.pendingItems.iterator();
        while (it.hasNext()) {
            SearchTransitionRunnable sr = (SearchTransitionRunnable) it.next();
            switch (sr.kind) {
                // Kind 0 expands, makes the root visible and fades the center view to fully
                // transparent; every other kind collapses and marks the search view as HIDING.
                case 0: {
                    SearchAnimationHelper helper = sr.helper;
                    helper.expandController.setExpanded(true);
                    helper.rootView.setVisibility(View.VISIBLE);
                    SearchBar searchBar = helper.searchBar;
                    View centerView = searchBar.getCenterView();
                    if (centerView != null) {
                        centerView.setAlpha(0.0F);
                    }
                    break;
                }
                default: {
                    SearchAnimationHelper helper = sr.helper;
                    helper.expandController.setExpanded(false);
                    helper.searchView.setTransitionState(SearchTransitionState.HIDING);
                    break;
                }
            }
        }
        // Each hide animator counts once and the whole show set counts once, so two hide animators
        // plus any show animators give 3.
        this.pendingCount = this.hideAnimators.size();
        if (!this.showAnimators.isEmpty()) {
            this.pendingCount++;
        }
        // With nothing to animate, each item's transition runs at once and running is cleared, so
        // the next call can start a new batch.
        if (this.pendingCount == 0) {
            for (Iterator sr2 = this.pendingItems.iterator(); sr2.hasNext(); ((SearchTransitionRunnable) sr2.next()).runTransition()) {
            }
            this.running = false;
            return;
        }
        // One end listener is shared by every hide animator and added to a list only if that list
        // does not already contain it.
        AnimationEndListener hideAnimatorListener = new AnimationEndListener(this);
        Iterator drawerAnimator = this.hideAnimators.iterator();
        while (drawerAnimator.hasNext()) {
            ListenableAnimation drawerAnimator2 = (ListenableAnimation) drawerAnimator.next();
            ArrayList list = drawerAnimator2.endListeners;
            if (!list.contains(hideAnimatorListener)) {
                list.add(hideAnimatorListener);
            }
            drawerAnimator2.start();
        }
        if (!this.showAnimators.isEmpty()) {
            AnimatorSet set = new AnimatorSet();
            ServiceChecks.playTogether(set, new ArrayList(this.showAnimators));
            // On the animated path running stays true when this method returns.
            set.addListener(new AnimatorCallback(2, this));
            set.start();
        }
    }
}
