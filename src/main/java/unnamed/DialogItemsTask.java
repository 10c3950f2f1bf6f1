package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.widget.Toast;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes songs confirmed in a DeleteSongDialog: removes each file, its row of the songs table and
 * of the favorites table, and its place in the play queue. The kind names who asked: 0 an album
 * menu (AlbumActionTask), 1 an artist menu (ArtistActionTask), 2 a folder, 3 a genre, 4 the player
 * page, 5 a multi-selection, 6 a song menu. The album and artist menus are told what songs are
 * left, so an emptied card can go.
 */
public class DialogItemsTask extends AsyncTask<Void, Void, List<Song>> {
    public final DialogClickListener listener;
    public final Context context;
    public final ArrayList<Song> items;
    public final int kind;
    public final ArrayList<Song> deleted = new ArrayList<Song>();
    /** The song menu that asked (kind 6), told of each deleted song so its list drops the row. */
    public SongMenuHandler handler;

    public DialogItemsTask(DialogClickListener listener, Context context, ArrayList items, int kind) {
        this.listener = listener;
        this.context = context;
        this.items = items != null ? new ArrayList<Song>(items) : new ArrayList<Song>();
        this.kind = kind;
    }

    @Override
    public List<Song> doInBackground(Void... voids) {
        if (context == null) {
            return null;
        }
        for (Song song : items) {
            try {
                File file = new File(song.path);
                // A song a removable volume won't let go is deleted through the volume's document tree.
                if (file.delete() || !file.exists() || FileUtils.copyFileForContext(context, song.path, true)) {
                    deleted.add(song);
                }
            } catch (Throwable e) {
                Logger2.reportException(e);
            }
        }
        Context activity = AppUtils.getActivity(context);
        Object holder = activity instanceof DatabaseHolder ? activity : context.getApplicationContext();
        if (holder instanceof DatabaseHolder && !deleted.isEmpty()) {
            SQLiteOpenHelper helper = ((DatabaseHolder) holder).getDatabaseHelper();
            AppUtils4.deleteSongs(helper, deleted);
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                for (Song song : deleted) {
                    db.delete("favorites", "data=?", new String[]{song.path});
                }
            } catch (Throwable e) {
                Logger2.reportException(e);
            }
        }
        synchronized (MusicLibrary.INSTANCE.lock) {
            for (Song song : deleted) {
                MusicLibrary.INSTANCE.songsByPath.remove(song.path);
            }
        }
        try {
            if (kind == 0 && listener != null && listener.target instanceof AlbumActionTask) {
                AlbumActionTask task = (AlbumActionTask) listener.target;
                return withoutDeleted(MusicLibrary.INSTANCE.getAlbumSongs(context, task.album));
            }
            if (kind == 1 && listener != null && listener.target instanceof ArtistActionTask) {
                ArtistActionTask task = (ArtistActionTask) listener.target;
                return withoutDeleted(MusicLibrary.INSTANCE.getArtistSongs(context, task.artist));
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
        return null;
    }

    public final List<Song> withoutDeleted(List songs) {
        ArrayList<Song> left = new ArrayList<Song>();
        if (songs != null) {
            for (Object song : songs) {
                if (!deleted.contains(song)) {
                    left.add((Song) song);
                }
            }
        }
        return left;
    }

    @Override
    public void onPostExecute(List<Song> left) {
        if (context == null) {
            return;
        }
        Context activity = AppUtils.getActivity(context);
        MusicService service = context instanceof MusicService ? (MusicService) context
                : activity instanceof MusicActivity ? ((MusicActivity) activity).musicService : null;
        if (service != null && !deleted.isEmpty()) {
            service.removeFromQueue(deleted);
        }
        if (deleted.size() < items.size()) {
            Toast.makeText(context, StringResources.delete_confirm_desc, Toast.LENGTH_SHORT).show();
        }
        if (handler != null) {
            for (Song song : deleted) {
                handler.host.removeSong(song);
            }
        }
        // The player page's delete (kind 4) has no list of its own: the current page reloads, as at the end of a scan.
        if (kind == 4 && activity instanceof MainActivity && ((MainActivity) activity).getCurrentFragment() instanceof ContentRefreshable) {
            ((ContentRefreshable) ((MainActivity) activity).getCurrentFragment()).refresh();
        }
        // A multi-selection's delete (kind 5) drops the deleted songs from its list and ends the selection.
        if (kind == 5 && listener != null && listener.target instanceof SelectionActionCallback) {
            SelectionActionCallback selection = (SelectionActionCallback) listener.target;
            selection.removeSongs(deleted);
            if (selection.actionMode != null) {
                selection.actionMode.finish();
            }
        }
        if (kind == 0 && listener != null && listener.target instanceof AlbumActionTask) {
            AlbumActionTask task = (AlbumActionTask) listener.target;
            task.owner.addAlbumSongs(task.album, left);
        } else if (kind == 1 && listener != null && listener.target instanceof ArtistActionTask) {
            ArtistActionTask task = (ArtistActionTask) listener.target;
            task.owner.addArtistSongs(task.artist, left);
        }
    }
}
