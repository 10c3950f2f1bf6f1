/*
 * Callback interface with one no-argument method, onComplete.
 */
package unnamed;

public interface Completable {
    void onComplete();
}
