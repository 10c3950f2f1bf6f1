package unnamed;

import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

/**
 * A player MusicService drives: the local BASS engine (BassPlayer) or a Cast device
 * (CastPlayback). States are numbers, PlaybackState2.ordinal() + 1 (BitUtils.toState reads them).
 */
public interface PlaybackController {

    void setCallback(MusicService callback);

    void start();

    void play(Song song);

    /** Readies the song that follows, where the player can play it gaplessly. */
    void setNextSong(Song song);

    void pause();

    void stop(boolean notify, boolean stopped);

    void seekTo(int position);

    boolean isPlaying();

    boolean isConnected();

    int getState();

    void setState(int state);

    int getCurrentPosition();

    void setCurrentPosition(int position);

    String getCurrentMediaId();

    void setCurrentMediaId(String mediaId);

    default boolean supportsGapless() {
        return false;
    }

    default boolean isLocalPlayback() {
        return true;
    }

    default void restoreState(int previousState) {
    }

    /** Neither player takes extra actions yet. */
    default void performAction(PlaybackAction action) {
    }

    /** What a player reports back to MusicService. */
    interface Callback {
        void onStateChanged(PlaybackState2 state);

        void onTrackCompleted(boolean startNext);

        void onPlaybackError(String message);
    }
}
