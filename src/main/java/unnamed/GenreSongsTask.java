package unnamed;

import com.draravel.omnia.model.Genre;
import com.draravel.omnia.music.MusicService;

import java.util.List;

/**
 * Loads a genre's songs for a media id the browser played, then passes the list and the id of the
 * chosen song to MultiHolder.playSongFromList.
 */
public final class GenreSongsTask extends SongLoadTask {
    public final MultiHolder helper;
    public final long songId;

    public GenreSongsTask(MultiHolder helper, MusicService service, Genre genre, long songId) {
        super(service, genre);
        this.helper = helper;
        this.songId = songId;
    }

    @Override
    public void onSongsLoaded(List songs) {
        MultiHolder.playSongFromList(helper, songs, songId);
    }
}
