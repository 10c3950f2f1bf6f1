/*
 * Callback contract for index selection, index changes, fractional position offsets and
 * completion.
 */
package unnamed;

public interface ValueCallback {
    void onSelected(int index);
    void onIndexChanged(int index);
    void onPositionOffset(int index, float positionOffset);
    void onComplete();
}
