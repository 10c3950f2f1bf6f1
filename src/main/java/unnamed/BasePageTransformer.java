package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the app's ViewPager page transformers.
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
}
