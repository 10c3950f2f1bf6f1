package unnamed;

/**
 * State of the player. MusicService.getPlaybackState() reports it as ordinal + 1 (see BitUtils).
 */
public enum PlaybackState2 {
    STATE_NONE,
    STATE_STOPPED,
    STATE_PAUSED,
    STATE_PLAYING,
    STATE_BUFFERING;

    /** Buffering counts as playing: the player goes on once data arrives. */
    public static boolean isPlaying(PlaybackState2 state) {
        return state == STATE_PLAYING || state == STATE_BUFFERING;
    }

    public static boolean isSame(PlaybackState2 state1, PlaybackState2 state2) {
        return state1 == state2;
    }
}
