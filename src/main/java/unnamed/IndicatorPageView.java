package unnamed;

/**
 * A title view of a CommonNavigator that follows the pager (MagicIndicator's IPagerTitleView). The
 * navigator calls these with the title's index and the pager's scroll state; enter and leave give
 * how far the page has come in or gone out (0..1).
 */
public interface IndicatorPageView {
    void onSelected(int index, int scrollState);

    void onDeselected(int index, int scrollState);

    void onLeave(int index, int scrollState, float leavePercent, boolean leftToRight);

    void onEnter(int index, int scrollState, float enterPercent, boolean leftToRight);
}
