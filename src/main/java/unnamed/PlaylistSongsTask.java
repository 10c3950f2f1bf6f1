/*
 * Keeps the service only through a WeakReference, so a task that outlives the service returns
 * without loading anything. doInBackground chooses the loader by playlist type: smart playlists by
 * their type, stored ones through CoroutineUtils. Any throwable is reported and becomes a null
 * result. onPostExecute acts only for kind 4 with a MultiHolder listener, a non-null list and a
 * service that is still alive; for any other kind the loaded list is dropped.
 */
package unnamed;

import android.os.AsyncTask;

import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.SmartPlaylist;
import com.draravel.omnia.music.MusicService;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads a playlist's songs (smart or stored) in the background. Kind 4 is a media id the browser
 * played: the listener is the browse helper and the list plays from its start.
 */
public final class PlaylistSongsTask extends AsyncTask<Void, Void, List> {
    public final Object listener;
    public final WeakReference<MusicService> serviceRef;
    public final Playlist playlist;
    public final int kind;

    public PlaylistSongsTask(Object listener, MusicService service, Playlist playlist, int kind) {
        this.listener = listener;
        this.serviceRef = new WeakReference<>(service);
        this.playlist = playlist;
        this.kind = kind;
    }

    @Override
    public List doInBackground(Void... params) {
        MusicService service = serviceRef.get();
        // A missing playlist or a collected service gives null, and onPostExecute then does
        // nothing.
        if (service == null || playlist == null) {
            return null;
        }
        try {
            if (playlist instanceof SmartPlaylist) {
                return MusicUtils.loadSmartPlaylistSongs(service, ((SmartPlaylist) playlist).type);
            }
            return CoroutineUtils.getPlaylistSongs(service, playlist);
        } catch (Throwable t) {
            Logger2.reportException(t);
        }
        return null;
    }

    @Override
    public void onPostExecute(List songs) {
        // The service is checked again here, since it can be collected while the load runs.
        if (songs != null && serviceRef.get() != null && kind == 4 && listener instanceof MultiHolder) {
            MultiHolder.playSongFromList((MultiHolder) listener, songs, -1L);
        }
    }
}
