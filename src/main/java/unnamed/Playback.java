package unnamed;

/**
 * The player MusicService drives (MusicService.player), with the members the Kotlin holders read;
 * MusicService takes its reports as a {@link Callback}.
 */
public interface Playback {
    int getState();

    int getCurrentPosition();

    interface Callback {
    }
}
