/*
 * Completes a search view transition: mode 0 finishes showing and any other mode finishes hiding.
 * Both paths notify the visibility listener, adjust the view or focus, and set the final
 * transition state. They then clear the helper's current handle only if it is still this
 * runnable's token, so a newer transition's handle survives.
 */
package unnamed;

import android.view.View;
import com.google.android.material.search.SearchView;

public final class SearchTransitionRunnable {

    public final int mode;
    public final SearchTransitionHelper searchBar;
    /**
     * Identifies the transition that created this runnable, and is compared by reference with the
     * helper's current handle.
     */
    public final TransitionHandle token;

    public SearchTransitionRunnable(SearchTransitionHelper helper, TransitionHandle handle, int mode) {
        this.mode = mode;
        this.searchBar = helper;
        this.token = handle;
    }

    // Finishes the show transition (mode 0) or the hide transition (any other mode).
    public final void run() {
        switch (this.mode) {
            case 0: {
                SearchTransitionHelper helper = this.searchBar;
                helper.visibilityListener.onVisibilityChanged(true);
                SearchView searchView = helper.searchView;
                if (!searchView.g()) {
                    searchView.i();
                }
                searchView.setTransitionState(SearchTransitionState.SHOWN);
                if (helper.currentHandle == this.token) {
                    helper.currentHandle = null;
                }
                return;
            }
            default: {
                SearchTransitionHelper helper = this.searchBar;
                helper.visibilityListener.onVisibilityChanged(false);
                // The root view becomes GONE before the state is reported as HIDDEN.
                helper.rootView.setVisibility(View.GONE);
                SearchView searchView = helper.searchView;
                if (!searchView.g()) {
                    helper.editText.clearFocus();
                }
                searchView.setTransitionState(SearchTransitionState.HIDDEN);
                if (helper.currentHandle == this.token) {
                    helper.currentHandle = null;
                }
                return;
            }
        }
    }
}
