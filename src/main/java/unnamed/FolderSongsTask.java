package unnamed;

import com.draravel.omnia.model.Folder;
import com.draravel.omnia.music.MusicService;

import java.util.List;

/**
 * Loads a folder's songs for a media id the browser played, then passes the list and the id of the
 * chosen song to MultiHolder.playSongFromList.
 */
public final class FolderSongsTask extends FolderLoadTask {
    public final MultiHolder helper;
    public final long songId;

    public FolderSongsTask(MultiHolder helper, MusicService service, Folder folder, long songId) {
        super(service, folder, true);
        this.helper = helper;
        this.songId = songId;
    }

    @Override
    public void onFoldersLoaded(List songs) {
        MultiHolder.playSongFromList(helper, songs, songId);
    }
}
