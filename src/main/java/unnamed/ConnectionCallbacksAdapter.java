package unnamed;

/**
 * A callback handed to a background step, the kind telling which: 10 is the "album" entry of a
 * song menu (target the SongMenuHandler), whose AlbumLoadTask opens the album found.
 */
public final class ConnectionCallbacksAdapter {
    public final int kind;
    public final Object target;

    public ConnectionCallbacksAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
