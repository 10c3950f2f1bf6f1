/*
 * Callback interface through which a failure reaches onError as a Throwable.
 */
package unnamed;

public interface ErrorListener2 {
    void onError(Throwable th);
}
