/*
 * Handles the window leaving touch mode. When the SearchView has window focus, M is SHOWN or
 * SHOWING, and t is non-null but not focused, it posts an IndexedRunnable built from 16 and t to
 * t.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.search.SearchView;

import java.util.Objects;

public final class SearchViewTouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener {
    public final SearchView searchView;

    public SearchViewTouchModeListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onTouchModeChanged(boolean isInTouchMode) {
        SearchView searchView = this.searchView;
        View view = searchView.t;
        // isInTouchMode is false when the window leaves touch mode. Every other check must also
        // hold, or nothing is posted.
        if (!isInTouchMode && searchView.hasWindowFocus() && (searchView.M.equals(TransitionState.SHOWN) || searchView.M.equals(TransitionState.SHOWING)) && view != null && !view.isFocused()) {
            Objects.requireNonNull(view);
            // Posting runs the runnable later on the view's message queue instead of inside this
            // callback.
            view.post(new IndexedRunnable(16, view));
        }
    }
}
