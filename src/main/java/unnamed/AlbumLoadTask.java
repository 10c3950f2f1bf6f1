package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.AlbumFragment;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;

/**
 * Finds the library album of a song off the main thread. An AlbumSelectListener is handed the
 * album (MusicService, for the artwork of the playing song); any other listener (the "album"
 * entries of the player page and of a song menu) means: open the album's detail screen. The
 * optional priority is the background thread's priority.
 */
public class AlbumLoadTask extends AsyncTask<Void, Void, Album> {
    public final Context context;
    public final Song song;
    public final Object listener;
    public final int priority;

    public AlbumLoadTask(Context context, Song song, Object listener) {
        this(context, song, listener, Process.THREAD_PRIORITY_BACKGROUND);
    }

    public AlbumLoadTask(Context context, Song song, Object listener, int priority) {
        this.context = context;
        this.song = song;
        this.listener = listener;
        this.priority = priority;
    }

    @Override
    public Album doInBackground(Void... voids) {
        try {
            Process.setThreadPriority(priority);
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
        if (context == null || song == null) {
            return null;
        }
        try {
            return MusicLibrary.INSTANCE.findAlbum(context, song);
        } catch (Throwable e) {
            Logger2.reportException(e);
            return null;
        }
    }

    @Override
    public void onPostExecute(Album album) {
        if (listener instanceof AlbumSelectListener) {
            ((AlbumSelectListener) listener).onAlbumSelected(album, song);
            return;
        }
        Context activity = AppUtils.getActivity(context);
        if (album != null && activity instanceof MainActivity && !((MainActivity) activity).isFinishing()) {
            AlbumFragment fragment = new AlbumFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", album);
            fragment.setArguments(bundle);
            ((MainActivity) activity).pushFragment(album.name, fragment);
        }
    }
}
