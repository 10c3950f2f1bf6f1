/*
 * Receives media route provider callbacks. It logs errors and copies the groupable and
 * transferable titles from the metadata into the RouteState it was constructed with.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

public final class MediaRouteProviderCallback extends ProviderCallback {
    public final RouteState state;

    public MediaRouteProviderCallback(RouteState state) {
        this.state = state;
    }

    @Override
    public final void onError(String error, Bundle data) {
        Log.d("MediaRouteProviderProxy", "Error: " + error + ", data: " + data);
    }

    @Override
    public final void onMetadataChanged(Bundle bundle) {
        // Bundle.getString returns null for a missing key, so absent titles overwrite the previous
        // ones with null.
        state.groupableTitle = bundle.getString("groupableTitle");
        state.transferableTitle = bundle.getString("transferableTitle");
    }
}
