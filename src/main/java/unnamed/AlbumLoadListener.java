package unnamed;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;

/**
 * Told when the album of a song has been loaded.
 */
public interface AlbumLoadListener {
    void onAlbumLoaded(Album album, Song song);
}
