/*
 * Receives a single untyped result.
 */
package unnamed;

public interface ResultCallback {
    public void onResult(Object result);
}
