package unnamed;

import com.draravel.omnia.fragment.ContentFragment;

/**
 * One page of MainActivity's fragment stack: the fragment and its toolbar title (null for the
 * main page).
 */
public final class BackStackEntry {
    public final String title;
    public final ContentFragment fragment;

    public BackStackEntry(String title, ContentFragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
