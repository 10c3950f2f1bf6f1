package unnamed;

/**
 * Listens to the music service's current song and player state (MusicService.addPlaybackListener).
 */
public interface ReadCallback {
    void onSongChanged(FavoriteEvent event);

    void onStateChanged(TimestampedValue state);
}
