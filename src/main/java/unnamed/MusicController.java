package unnamed;

import android.os.Bundle;

import com.draravel.omnia.model.Song;

import java.util.List;

/**
 * The music service as the settings and player views see it (MusicService implements it).
 */
public interface MusicController extends NetworkPolicy {
    void playCurrent();

    void setShuffleSequence(long[] sequence);

    RepeatMode getRepeatMode();

    void updateFadeEnvelope();

    void playFromSearch(String query, Bundle extras);

    void restartPlayer();

    void onAction(PlaybackAction action);

    void seekTo(int position);

    void enqueue(List<Song> input, int position, boolean shuffle);

    PlaybackState2 getState();

    void setQueueAndIndex(List<Song> input);

    void setQueueAndPlay(List<Song> input, int position, boolean shuffle);

    Song getCurrentSong();

    boolean isLocalPlayback();

    void onAudioSettingsChanged();

    void onResetRequested();

    boolean isShuffleEnabled();

    void setSleepTimer(int duration, boolean stopPlayback);

    List<Song> getQueue();

    void next();

    long[] getShuffleSequence();

    int getQueuePosition();

    void previous();

    void removeFromQueue(List<Song> toRemove);

    void pause();

    boolean isWifiConnected();

    void setRepeatMode(RepeatMode mode);

    long getSleepTimerRemaining();

    void handleCommand(String cmd);

    void playById(String id);

    void clearQueue();

    void loadSongs();

    /** Called when the replay-gain settings or the tracks' gain tags changed. */
    void onGainTagsChanged();

    /** The settings dialogs' name for {@link #onGainTagsChanged()}. */
    default void updateReplayGain() {
        onGainTagsChanged();
    }
}
