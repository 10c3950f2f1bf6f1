package unnamed;

/**
 * What the music service reports to its listeners when the current song changes: the song, its
 * album, and the song's place in the queue.
 */
public final class PlaybackEvent {
    /** The current Song, or null. */
    public final Object song;
    /** The current song's Album, or null. */
    public final Object album;
    /** Position of the song in the queue, from 0. */
    public final int index;
    /** Number of songs in the queue. */
    public final int total;

    public PlaybackEvent(Object song, Object album, int index, int total) {
        this.song = song;
        this.album = album;
        this.index = index;
        this.total = total;
    }
}
