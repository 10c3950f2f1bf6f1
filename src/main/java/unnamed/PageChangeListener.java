/*
 * Extends ViewPager's page-change listener, redeclaring its selection, scroll and scroll-state
 * callbacks.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
   void onPageSelected(int index);

   void onPageScrolled(int index, float position, int offset);

   void onPageScrollStateChanged(int index);
}
