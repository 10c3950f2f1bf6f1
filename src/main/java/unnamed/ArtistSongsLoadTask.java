package unnamed;

import com.draravel.omnia.model.Artist;
import com.draravel.omnia.music.MusicService;

import java.util.List;

/**
 * Loads an artist's songs, then passes the list and the stored id to
 * CrashlyticsCore.playSongFromList.
 */
public final class ArtistSongsLoadTask extends SongLoadTask
{
    public final CrashlyticsCore component1;
    public final long componentId;

    public ArtistSongsLoadTask(CrashlyticsCore player, MusicService service, Artist artist, long id)
    {
        super(service, artist);
        this.component1 = player;
        this.componentId = id;
    }

    @Override
    public final void onSongsLoaded(List songs)
    {
        CrashlyticsCore.playSongFromList(this.component1, songs, this.componentId);
    }
}
