/*
 * Handles window insets for a SearchView. onApplyInsets passes the insets to the static
 * SearchView.e and returns them unchanged. applyPaddingInsets pads the view held in searchView.p
 * with its initial padding plus the side insets, swapping start and end in right-to-left layouts.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements PaddingInsetsListener, OnApplyInsetsListener {
    public final SearchView searchView;

    public SearchViewInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat windowInsets) {
        SearchView.e(this.searchView, windowInsets);
        return windowInsets;
    }

    @Override
    public WindowInsetsCompat applyPaddingInsets(View processable, WindowInsetsCompat insets, Insets2 initialPadding) {
        View searchHeader = this.searchView.p;
        boolean isRtl = TintModes.isLayoutRtl(searchHeader);
        
        // setPadding takes left and right, so right-to-left layouts put the end padding on the
        // left. With start 16, end 8 and a left inset of 24, left-to-right gives left 40 and right
        // 8, while right-to-left gives left 32 and right 16.
        int startOffset = isRtl ? initialPadding.end : initialPadding.start;
        int endOffset = isRtl ? initialPadding.start : initialPadding.end;
        
        // Only the left and right values of these insets are used; top and bottom keep the initial
        // padding.
        Insets systemBars = insets.getInsets(647);
        int calculatedStart = startOffset + systemBars.left;
        int calculatedEnd = endOffset + systemBars.right;
        
        searchHeader.setPadding(calculatedStart, initialPadding.top, calculatedEnd, initialPadding.bottom);
        
        return insets;
    }
}
