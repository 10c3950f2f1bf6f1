package unnamed;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;

/**
 * An online source of artwork: gives the image URL of an artist or an album, "" when the service
 * knows the item but has no image, and null when it could not be asked.
 */
public interface Provider {
    String findArtistImageUrl(Artist artist);

    String findAlbumImageUrl(Album album);

    /** The image to show when none is found; none by default. */
    default String getDefaultImage() {
        return null;
    }
}
