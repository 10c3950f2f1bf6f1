package unnamed;

/**
 * Told by the music service when playback moves between the local player and a cast device
 * (MusicService.addQueueListener).
 */
public interface ServiceListener {
    void onPlaybackChanged(boolean remote);
}
