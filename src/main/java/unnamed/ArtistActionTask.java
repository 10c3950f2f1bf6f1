package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * An artist menu action: reads the artist's songs off the main thread, then plays them (0), plays
 * them next (1), adds them to a playlist (2), queues them (3) or asks to delete them (4; the
 * dialog's button goes to DialogClickListener type 1, which reports back to owner).
 */
public class ArtistActionTask extends AsyncTask<Void, Void, List<Song>> {
    public final MediaItemMenuListener owner;
    public final Context context;
    public final Artist artist;
    public final int action;

    public ArtistActionTask(MediaItemMenuListener owner, Context context, Artist artist, int action) {
        this.owner = owner;
        this.context = context;
        this.artist = artist;
        this.action = action;
    }

    @Override
    public List<Song> doInBackground(Void... voids) {
        try {
            return new ArrayList<Song>(MusicLibrary.INSTANCE.getArtistSongs(context, artist));
        } catch (Throwable e) {
            Logger2.reportException(e);
            return null;
        }
    }

    @Override
    public void onPostExecute(List<Song> songs) {
        MediaActions.run(context, artist != null ? artist.name : null, songs, action, new DialogClickListener(1, this));
    }
}
