package unnamed;

import java.util.Objects;

/**
 * Holds the media route selector that route discovery runs with; it changes under stateLock.
 */
public class PlaybackService {
    public final Object stateLock = new Object();
    public MediaRouteSelector routeSelector;

    /**
     * Takes the new selector when it differs; returns whether it did.
     */
    public boolean onRouteSelector(MediaRouteSelector selector) {
        synchronized (this.stateLock) {
            if (Objects.equals(this.routeSelector, selector)) {
                return false;
            }
            this.routeSelector = selector;
            return true;
        }
    }
}
