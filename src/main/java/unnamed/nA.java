package unnamed;

/** Told that a playlist's contents changed, so its screen can show them again. */
public interface nA {
    void refreshPlaylist();
}
