/*
 * Callback type receiving a ViewPager together with its old and new PagerAdapter.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface OnPagerChangeHandler {
    void onPagerChanged(ViewPager pager, androidx.viewpager.widget.PagerAdapter oldAdapter, androidx.viewpager.widget.PagerAdapter newAdapter);
}
