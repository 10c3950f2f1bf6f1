package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.model.Song;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays an audio file another app asked to open (a VIEW intent): the uri is turned into a file
 * path, the song is taken from the library or read from the file's tags, and the music service
 * plays it as a queue of one, with the player panel opened. A file that cannot be read shows an
 * error.
 */
public final class OpenUriTask extends AsyncTask<Void, Void, Song> {
    public final WeakReference<MainActivity> activityRef;
    public final Uri uri;

    public OpenUriTask(MainActivity activity, Uri uri) {
        this.activityRef = new WeakReference<>(activity);
        this.uri = uri;
    }

    @Override
    protected final Song doInBackground(Void... params) {
        MainActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        try {
            String path = StorageUtils.getFilePath(activity, uri);
            if (path == null) {
                return null;
            }
            Song song = MusicLibrary.INSTANCE.findSongByPath(activity, path);
            if (song == null) {
                String encoding = PreferenceManager.getDefaultSharedPreferences(activity).getString("encoding", "Auto");
                song = TagReader.readSong(activity, new File(path), new HashMap(), encoding);
            }
            return song;
        } catch (Throwable ex) {
            Logger2.reportException(ex);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Song song) {
        MainActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (song == null || activity.musicService == null) {
            Toast.makeText(activity, StringResources.operation_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Song> queue = new ArrayList<>();
        queue.add(song);
        activity.musicService.setQueueAndPlay(queue, 0, false);
        if (activity.slidingPanelLayout != null) {
            activity.slidingPanelLayout.setPanelState(PanelState.EXPANDED, true);
        }
    }
}
