package unnamed;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouter;

import java.util.Collection;

/**
 * The media router state: t and u are the selected route and its controller, v and w the route
 * asked for and its controller while a transfer is pending.
 */
public final class GA {
    public JA t;
    public MediaRouteProvider.DynamicGroupRouteController u;
    public JA v;
    public MediaRouteProvider.DynamicGroupRouteController w;

    // Gives the router-wide id of a provider's route: the provider's component, then the
    // descriptor id.
    public final String b(MediaRouter.ProviderInfo provider, String descriptorId) {
        return provider.getComponentName().flattenToShortString() + ":" + descriptorId;
    }

    // Makes route, driven by controller, the selected route.
    public final void h(GA router, JA route, MediaRouteProvider.DynamicGroupRouteController controller, int reason, JA requestedRoute, Collection routes) {
        router.t = route;
        router.u = controller;
        route.n(routes);
    }

    // Gives route its new descriptor.
    public final void o(JA route, MediaRouteDescriptor descriptor) {
        route.i(descriptor);
    }
}
