package unnamed;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;

import java.util.Collection;

/** Told when a dynamic group route controller reports a new group route or member routes. */
public interface Qi {
    void j(MediaRouteProvider.DynamicGroupRouteController controller, MediaRouteDescriptor descriptor, Collection routes);
}
