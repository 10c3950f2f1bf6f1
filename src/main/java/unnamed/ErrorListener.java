/*
 * Callback interface that hands an exception to a listener through onError.
 */
package unnamed;

public interface ErrorListener {
   void onError(Exception exception);
}
