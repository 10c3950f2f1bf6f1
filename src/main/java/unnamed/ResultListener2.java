package unnamed;

/**
 * The music service's playback listener (ReadCallback) in the form the screens implement: the song
 * change as a PlaybackEvent, the state as its code (MusicService.getPlaybackState) with the position.
 */
public interface ResultListener2 extends ReadCallback {
    void onStatus(PlaybackEvent event);
    void onResult(IndexedTimestamp timestamp);

    @Override
    default void onSongChanged(FavoriteEvent event) {
        onStatus(new PlaybackEvent(event.song, event.album, event.index, event.total));
    }

    @Override
    default void onStateChanged(TimestampedValue state) {
        onResult(new IndexedTimestamp(state.value == null ? 0 : state.value.ordinal() + 1, state.timestamp));
    }
}
