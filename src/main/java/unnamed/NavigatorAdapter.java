package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.view.View;

/**
 * Gives a CommonNavigator its titles (MagicIndicator's CommonNavigatorAdapter). Calling
 * a.notifyChanged() makes the navigator build its titles again.
 */
public abstract class NavigatorAdapter {
    public final DataSetObservable a = new DataSetObservable();

    public abstract int getCount();

    /**
     * The view of the title at index. It handles its own taps (e.g. selecting that page), and may
     * be an IndicatorPageView to follow the pager; the selected title is also setSelected(true).
     */
    public abstract View getTitleView(Context context, int index);
}
