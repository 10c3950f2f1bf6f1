package unnamed;

import android.content.Context;
import android.view.View;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Song;

import java.util.List;

/**
 * The item menu of an artist card, told what songs the artist has left after an action
 * (loadSongs) and skipped while disabled (isDisabled).
 */
public class ArtistMenuListener extends MediaItemMenuListener {
    public ArtistMenuListener(Context context, Artist artist, View anchor) {
        super(context, artist, anchor);
    }

    public void loadSongs(Artist artist, List<Song> songs) {
    }

    public boolean isEditable() {
        return true;
    }

    public boolean isDisabled() {
        return false;
    }

    @Override
    public final boolean shouldSkipMenu() {
        return isDisabled();
    }

    @Override
    public final void addAlbumSongs(Album album, List songList) {
    }

    @Override
    public final void addArtistSongs(Artist artist, List songList) {
        loadSongs(artist, songList);
    }
}
