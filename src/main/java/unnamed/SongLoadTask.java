package unnamed;

import android.os.AsyncTask;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Genre;
import com.draravel.omnia.music.MusicService;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads the songs of an album, artist or genre from the library in
 * the background and hands them to onSongsLoaded on the main thread. Nothing is handed on when the
 * service is gone or the load failed.
 */
public abstract class SongLoadTask extends AsyncTask<Void, Void, List> {
    public final WeakReference<MusicService> serviceRef;
    public final Object item;

    public SongLoadTask(MusicService service, Object item) {
        this.serviceRef = new WeakReference<>(service);
        this.item = item;
    }

    public abstract void onSongsLoaded(List songs);

    @Override
    public List doInBackground(Void... params) {
        MusicService service = serviceRef.get();
        if (service == null) {
            return null;
        }
        try {
            MusicLibrary library = MusicLibrary.INSTANCE;
            if (item instanceof Album) {
                return library.getAlbumSongs(service, (Album) item);
            } else if (item instanceof Artist) {
                return library.getArtistSongs(service, (Artist) item);
            } else if (item instanceof Genre) {
                return library.getGenreSongs(service, (Genre) item);
            }
        } catch (Throwable t) {
            Logger2.reportException(t);
        }
        return null;
    }

    @Override
    public void onPostExecute(List songs) {
        if (songs != null && serviceRef.get() != null) {
            onSongsLoaded(songs);
        }
    }
}
