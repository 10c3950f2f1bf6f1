package unnamed;

import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.PlayerBar;
import com.draravel.omnia.view.PlayerPage;

/**
 * Tells the play/pause icon which state to show. Kinds 0 and 1 read the player page's playing
 * flag; kind 2 asks the bar's music service for its playback state.
 */
public final class PlaybackCallback3 {
    public final Object owner;
    public final int kind;

    public PlaybackCallback3(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final boolean isPlaying() {
        switch (kind) {
            case 0:
            case 1:
                return ((PlayerPage) owner).playing;
            default:
                MusicController controller = PlayerBar.musicControllerOf((PlayerBar) owner);
                return controller instanceof MusicService && BitUtils.isPlaying(((MusicService) controller).getPlaybackState());
        }
    }
}
