package unnamed;

/**
 * Where one title sits in a CommonNavigator's title row, in the row's pixels (MagicIndicator's
 * PositionData).
 */
public final class PositionData {
    public int left;
    public int right;

    public int width() {
        return right - left;
    }
}
