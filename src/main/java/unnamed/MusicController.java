package unnamed;

/**
 * The music service as the settings and player views see it (MusicService implements it).
 */
public interface MusicController {
    /** Called when the replay-gain settings or the tracks' gain tags changed. */
    void onGainTagsChanged();

    /** The settings dialogs' name for {@link #onGainTagsChanged()}. */
    default void updateReplayGain() {
        onGainTagsChanged();
    }
}
