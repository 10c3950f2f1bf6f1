package unnamed;

/**
 * Something AppUtils4.layoutTo places at a point.
 */
public interface LayoutTarget {
}
