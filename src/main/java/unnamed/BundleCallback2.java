/*
 * Callback that receives a transaction id and its result Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback2 {
    void onResult(String transactionId, Bundle result);
}
