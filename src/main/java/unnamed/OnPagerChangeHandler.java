package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface OnPagerChangeHandler {
    void onPagerChanged(ViewPager pager, PagerAdapterBase oldAdapter, PagerAdapterBase newAdapter);
}
