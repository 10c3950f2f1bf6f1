package unnamed;

/**
 * Told by the music service when playback moves to another media route.
 */
public interface MediaRouteListener {
    void onPlaybackInfo(String routeId);
}
