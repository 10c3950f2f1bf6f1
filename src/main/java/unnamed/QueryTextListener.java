package unnamed;

import androidx.appcompat.widget.SearchView;

import com.draravel.omnia.MainActivity;

/**
 * The toolbar search's text: every change searches the library again in the search result view;
 * submitting only hides the keyboard. kind 8 is MainActivity's search.
 */
public final class QueryTextListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final MainActivity activity;

    public QueryTextListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        if (activity.searchResultView != null) {
            activity.searchResultView.setQuery(newText);
        }
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        onQueryTextChange(query);
        if (activity.searchView != null) {
            activity.searchView.clearFocus();
        }
        return true;
    }
}
