/*
 * Two callbacks, each reporting a progress value together with its min and max bounds.
 */
package unnamed;

public interface ScrollListener {
    void onScrollLimit(int progress, int min, int max, boolean limit);
    void onScrollProgress(int progress, int min, int max, int diff);
}
