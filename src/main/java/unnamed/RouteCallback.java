/*
 * Reports MediaRouter routes being removed or updated, each with an index.
 */
package unnamed;

import android.media.MediaRouter;

public interface RouteCallback {
    void onRouteRemoved(MediaRouter.RouteInfo route, int index);

    void onRouteUpdated(MediaRouter.RouteInfo route, int index);
}
