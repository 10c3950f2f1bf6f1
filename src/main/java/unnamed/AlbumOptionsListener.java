package unnamed;

import android.content.Context;
import android.view.View;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Song;

import java.util.List;

/**
 * The item menu of an album card, told what songs the album has left after an action
 * (onSongsChanged) and skipped while the list is scrolling (isScrolling).
 */
public class AlbumOptionsListener extends MediaItemMenuListener {
    public AlbumOptionsListener(Context context, Album album, View anchor) {
        super(context, album, anchor);
    }

    public void onSongsChanged(Album album, List<Song> songs) {
    }

    public boolean isScrolling() {
        return false;
    }

    /** Whether the menu may change the album (as in ArtistMenuListener); the search results answer false. */
    public boolean isEditable() {
        return true;
    }

    @Override
    public final boolean shouldSkipMenu() {
        return isScrolling();
    }

    @Override
    public final void addAlbumSongs(Album album, List songList) {
        onSongsChanged(album, songList);
    }

    @Override
    public final void addArtistSongs(Artist artist, List songList) {
    }
}
