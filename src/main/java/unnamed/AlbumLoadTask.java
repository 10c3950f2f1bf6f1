package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.AlbumFragment;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.SmartPlaylist;
import com.draravel.omnia.model.Song;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Finds the library album of a song off the main thread. An AlbumSelectListener is handed the
 * album (MusicService, for the artwork of the playing song); any other listener (the "album"
 * entries of the player page and of a song menu) means: open the album's detail screen. The
 * optional priority is the background thread's priority.
 * Built with a playlist instead, it removes the given songs from it: a stored playlist (kind 1)
 * is saved without them; a smart playlist loses them where it can (favorites: unmarked; most and
 * recently played: their play history is dropped; recently added cannot be edited).
 */
public class AlbumLoadTask extends AsyncTask<Void, Void, Album> {
    public final Context context;
    public final Song song;
    public final Object listener;
    public final int priority;
    public final Playlist playlist;
    public final ArrayList removed;
    public final int kind;

    public AlbumLoadTask(Context context, Song song, Object listener) {
        this(context, song, listener, Process.THREAD_PRIORITY_BACKGROUND);
    }

    public AlbumLoadTask(Context context, Song song, Object listener, int priority) {
        this.context = context;
        this.song = song;
        this.listener = listener;
        this.priority = priority;
        this.playlist = null;
        this.removed = null;
        this.kind = 0;
    }

    public AlbumLoadTask(Context context, SmartPlaylist playlist, ArrayList removed) {
        this(context, playlist, removed, 0);
    }

    public AlbumLoadTask(Context context, Playlist playlist, ArrayList removed, int kind) {
        this.context = context;
        this.song = null;
        this.listener = null;
        this.priority = Process.THREAD_PRIORITY_BACKGROUND;
        this.playlist = playlist;
        // A copy: the selection's list is emptied when its action bar closes, before this task runs.
        this.removed = new ArrayList(removed);
        this.kind = kind;
    }

    @Override
    public Album doInBackground(Void... voids) {
        try {
            Process.setThreadPriority(priority);
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
        if (playlist != null) {
            if (context != null && removed != null && !removed.isEmpty()) {
                try {
                    removeFromPlaylist();
                } catch (Throwable e) {
                    Logger2.reportException(e);
                }
            }
            return null;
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

    public final void removeFromPlaylist() {
        if (kind == 1) {
            HashSet<Long> ids = new HashSet<Long>();
            for (Object item : removed) {
                ids.add(((Song) item).id);
            }
            ArrayList<Song> songs = CoroutineUtils.getPlaylistSongs(context, playlist);
            ArrayList<Song> kept = new ArrayList<Song>();
            for (Song item : songs) {
                if (!ids.contains(item.id)) {
                    kept.add(item);
                }
            }
            CoroutineUtils.savePlaylistSongs(context, playlist, kept);
            return;
        }
        int type = ((SmartPlaylist) playlist).type;
        DatabaseHolder holder = DatabaseLookup.getHolder(context);
        SQLiteOpenHelper helper = holder == null ? new AppDatabaseHelper(context) : holder.getDatabaseHelper();
        try {
            for (Object item : removed) {
                Song removedSong = (Song) item;
                if (type == 0) {
                    ContextHelper.removeFavorite(helper, removedSong.path);
                } else if (type == 1 || type == 2) {
                    helper.getWritableDatabase().delete("play_history", "audio_id=?", new String[]{Long.toString(removedSong.id)});
                }
            }
        } finally {
            // Only a helper opened here is closed here.
            if (holder == null) {
                helper.close();
            }
        }
    }

    @Override
    public void onPostExecute(Album album) {
        if (playlist != null) {
            return;
        }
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
