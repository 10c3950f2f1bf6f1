package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * An album menu action: reads the album's songs off the main thread, then plays them (0), plays
 * them next (1), adds them to a playlist (2), queues them (3) or asks to delete them (4; the
 * dialog's button goes to DialogClickListener type 0, which reports back to owner).
 */
public class AlbumActionTask extends AsyncTask<Void, Void, List<Song>> {
    public final MediaItemMenuListener owner;
    public final Context context;
    public final Album album;
    public final int action;

    public AlbumActionTask(MediaItemMenuListener owner, Context context, Album album, int action) {
        this.owner = owner;
        this.context = context;
        this.album = album;
        this.action = action;
    }

    @Override
    public List<Song> doInBackground(Void... voids) {
        try {
            return new ArrayList<Song>(MusicLibrary.INSTANCE.getAlbumSongs(context, album));
        } catch (Throwable e) {
            Logger2.reportException(e);
            return null;
        }
    }

    @Override
    public void onPostExecute(List<Song> songs) {
        MediaActions.run(context, album != null ? album.name : null, songs, action, new DialogClickListener(0, this));
    }
}
