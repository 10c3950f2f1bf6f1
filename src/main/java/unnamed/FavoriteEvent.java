package unnamed;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;

/** The song now current in the play queue, with its album, its position and the queue size. */
public final class FavoriteEvent {
    public final Album album;
    public final Song song;
    public final int index;
    public final int total;

    public FavoriteEvent(Album album, Song song, int index, int total) {
        this.album = album;
        this.song = song;
        this.index = index;
        this.total = total;
    }
}
