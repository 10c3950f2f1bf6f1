package unnamed;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.MainFragment;

public final class MainPageChangeListener extends BaseVectorCallback {
    public final MainFragment fragment;

    public MainPageChangeListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // Only the idle state (0) rebuilds the options menu. Skipped when getActivity() returns null.
        if (i == 0) {
            androidx.fragment.app.Fragment fragment = this.fragment;
            if (fragment.getActivity() != null) {
                fragment.getActivity().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public final void onPageSelected(int i) {
        // i is the selected tab's index. Values outside the tab list are ignored. The navigation item
        // is checked only while mainActivity is set.
        if (i >= 0) {
            MainFragment mainFragment = this.fragment;
            if (i < mainFragment.tabs.size()) {
                TabItem tabItem = (TabItem) mainFragment.tabs.get(i);
                MainActivity mainActivity = mainFragment.activity;
                if (mainActivity != null) {
                    mainActivity.checkNavigationItem(tabItem.itemId);
                }
            }
        }
    }
}
