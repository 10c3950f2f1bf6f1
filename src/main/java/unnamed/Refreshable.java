/*
 * Single-method callback that implementers use to react to a content refresh.
 */
package unnamed;

public interface Refreshable {
    void onContentRefresh();
}
