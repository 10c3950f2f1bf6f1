package unnamed;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.music.MusicService;

import java.util.List;

/**
 * Loads a album's songs for a media id the browser played, then passes the list and the id of the
 * chosen song to MultiHolder.playSongFromList.
 */
public final class AlbumSongsTask extends SongLoadTask {
    public final MultiHolder helper;
    public final long songId;

    public AlbumSongsTask(MultiHolder helper, MusicService service, Album album, long songId) {
        super(service, album);
        this.helper = helper;
        this.songId = songId;
    }

    @Override
    public void onSongsLoaded(List songs) {
        MultiHolder.playSongFromList(helper, songs, songId);
    }
}
