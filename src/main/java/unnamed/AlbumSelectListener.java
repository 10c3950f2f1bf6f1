package unnamed;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;

/** Gets the album found for a song by an album lookup. */
public interface AlbumSelectListener {
    void onAlbumSelected(Album album, Song song);
}
