package unnamed;

/** An action a playback carries out on request (MusicService.onAction hands it to the player). */
public interface PlaybackAction {
}
