/*
 * Callback contract for being told that a Play services connection attempt failed, with the
 * ConnectionResult.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureHandler {
    void onConnectionFailed(ConnectionResult connectionResult);
}
