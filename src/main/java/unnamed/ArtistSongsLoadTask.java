package unnamed;

import com.draravel.omnia.model.Artist;
import com.draravel.omnia.music.MusicService;

import java.util.List;

/**
 * Loads an artist's songs, then passes the list and the stored id to
 * MultiHolder.playSongFromList.
 */
public final class ArtistSongsLoadTask extends SongLoadTask
{
    public final MultiHolder component1;
    public final long componentId;

    public ArtistSongsLoadTask(MultiHolder player, MusicService service, Artist artist, long id)
    {
        super(service, artist);
        this.component1 = player;
        this.componentId = id;
    }

    @Override
    public final void onSongsLoaded(List songs)
    {
        MultiHolder.playSongFromList(this.component1, songs, this.componentId);
    }
}
