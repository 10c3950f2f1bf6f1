package unnamed;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A media route of a provider: a is the provider, b the id its descriptor gives, c the router-wide unique id. */
public final class JA {
    public final MediaRouter.ProviderInfo a;
    public final String b;
    public final String c;

    public MediaRouteDescriptor descriptor;
    public final List dynamicDescriptors = new ArrayList();

    public JA(MediaRouter.ProviderInfo provider, String descriptorId, String uniqueId) {
        this.a = provider;
        this.b = descriptorId;
        this.c = uniqueId;
    }

    // Takes the route's new descriptor.
    public final void i(MediaRouteDescriptor newDescriptor) {
        this.descriptor = newDescriptor;
    }

    // Replaces the member route descriptors of this group route.
    public final void n(Collection routes) {
        this.dynamicDescriptors.clear();
        this.dynamicDescriptors.addAll(routes);
    }
}
