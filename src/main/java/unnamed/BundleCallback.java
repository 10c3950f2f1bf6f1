/*
 * Callback that receives a country string, a status string and a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback {
    void onMessage(String country, String status, Bundle bundle);
}
