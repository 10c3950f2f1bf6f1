package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.draravel.omnia.MainActivity;

/**
 * Opening the toolbar search shows the search result view in place of the content; closing it
 * hides the results again.
 */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final MainActivity activity;

    public SearchExpandListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        activity.collapseSlidingPanel();
        if (activity.searchResultView != null) {
            activity.searchResultView.clearQuery();
            activity.searchResultView.setVisibility(View.VISIBLE);
        }
        if (activity.contentContainer != null) {
            activity.contentContainer.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        activity.hideSearchResults();
        return true;
    }
}
