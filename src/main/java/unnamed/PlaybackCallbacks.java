package unnamed;

/** The audio-effect side of the local player: applies the effect chain of one kind to its streams. */
public interface PlaybackCallbacks {
    void applyEffects(int type);
}
