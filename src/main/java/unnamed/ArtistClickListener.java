package unnamed;

import android.app.Activity;

import com.draravel.omnia.model.Artist;

/**
 * Tap on an artist in the search results: opens the artist's page as ArtistOpenListener does.
 */
public final class ArtistClickListener extends ArtistOpenListener {

    public ArtistClickListener(Activity activity, Artist artist) {
        super(activity, artist);
    }
}
