package unnamed;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;

import java.util.Collection;

/** Gets the group route and member routes a dynamic group route controller reports. */
public interface vA {
    void g(MediaRouteProvider.DynamicGroupRouteController controller, MediaRouteDescriptor descriptor, Collection routes);
}
