/*
 * Builds one title view per entry of fragment.tabs for the tab row's navigator, and each title,
 * when tapped, moves fragment.pager to that title's index.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.draravel.omnia.fragment.MainFragment;

/**
 * The titles of MainFragment's tab row: one per shown tab; tapping a title shows its page.
 */
public final class MainNavigatorAdapter extends NavigatorAdapter {
    public final MainFragment fragment;

    public MainNavigatorAdapter(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        // Zero while fragment.tabs is still null, so the navigator builds no titles before the
        // tabs are set.
        return fragment.tabs == null ? 0 : fragment.tabs.size();
    }

    @Override
    public final View getTitleView(Context context, final int index) {
        // The index is final because the click listener below keeps it and turns to that page on
        // each tap.
        TextView title = new TextView(context);
        title.setText(fragment.tabs.get(index).titleId);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setAllCaps(true);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 16dp is converted to pixels for the screen's density; at density 2.0 that is 32 pixels
        // on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        title.setPadding(padding, 0, padding, 0);
        // The navigator marks the current page's title selected; the others are dimmed.
        title.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFFFFFFFF, 0xB3FFFFFF}));
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the pager is null, a tap does nothing.
                if (fragment.pager != null) {
                    fragment.pager.setCurrentItem(index);
                }
            }
        });
        return title;
    }
}
