package unnamed;

/**
 * Told of the music service's playback events (queue, song and state changes), as PlayerBar passes
 * them on to the player page.
 */
public interface PlaybackListener {
    void onStatus(PlaybackEvent event);
}
