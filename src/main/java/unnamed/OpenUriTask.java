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
 * plays it as a queue of one, with the player panel opened. A playlist file (m3u, m3u8, wpl, pls)
 * plays its songs. A file that is not a song or cannot be read shows an error.
 */
public final class OpenUriTask extends AsyncTask<Void, Void, ArrayList<Song>> {
    public final WeakReference<MainActivity> activityRef;
    public final Uri uri;

    public OpenUriTask(MainActivity activity, Uri uri) {
        this.activityRef = new WeakReference<>(activity);
        this.uri = uri;
    }

    @Override
    protected final ArrayList<Song> doInBackground(Void... params) {
        MainActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        try {
            String path = StorageUtils.getFilePath(activity, uri);
            if (path == null) {
                return null;
            }
            ArrayList<Song> songs = new ArrayList<>();
            ImportedPlaylist playlist = null;
            if (AppUtils.endsWithIgnoreCase(path, ".m3u") || AppUtils.endsWithIgnoreCase(path, ".m3u8")) {
                playlist = AppHelper.parseM3uPlaylist(new SelectableItem(path));
            } else if (AppUtils.endsWithIgnoreCase(path, ".wpl")) {
                playlist = AppHelper.parseWplPlaylist(new SelectableItem(path));
            } else if (AppUtils.endsWithIgnoreCase(path, ".pls")) {
                playlist = PlsPlaylistParser.parse(new SelectableItem(path));
            }
            for (String songPath : playlist == null ? java.util.Collections.singletonList(path) : playlist.songs) {
                Song song = readSong(activity, songPath);
                if (song != null) {
                    songs.add(song);
                }
            }
            return songs.isEmpty() ? null : songs;
        } catch (Throwable ex) {
            Logger2.reportException(ex);
            return null;
        }
    }

    private static Song readSong(MainActivity activity, String path) throws Exception {
        // Only files the library scan takes as songs are played.
        if (!new MediaFilter(0, null).accept(new File(path))) {
            return null;
        }
        Song song = MusicLibrary.INSTANCE.findSongByPath(activity, path);
        if (song == null) {
            String encoding = PreferenceManager.getDefaultSharedPreferences(activity).getString("encoding", "Auto");
            song = TagReader.readSong(activity, new File(path), new HashMap(), encoding);
        }
        return song;
    }

    @Override
    protected final void onPostExecute(ArrayList<Song> songs) {
        MainActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (songs == null || activity.musicService == null) {
            Toast.makeText(activity, StringResources.operation_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.musicService.enqueue(songs, 0, false);
        if (activity.slidingPanelLayout != null) {
            activity.slidingPanelLayout.setPanelState(PanelState.EXPANDED, true);
        }
    }
}
