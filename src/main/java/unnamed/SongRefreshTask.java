/*
 * Background task that runs one of two music library jobs, picked by which constructor built it.
 * From an Activity (mode 0) it refreshes the shared music library off the main thread. From a
 * MusicService (mode 1) it looks up the current library entries for the queued songs by id. Back
 * on the main thread it swaps in any entry whose title, album, artist or modified time changed,
 * then reloads the current song details. Both modes hold their target weakly, so a target that has
 * been collected meanwhile makes the work a no-op.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public final class SongRefreshTask extends AsyncTask {
    public final int mode;
    /**
     * Holds the Activity in mode 0 and the MusicService in mode 1, so reads cast according to
     * mode.
     */
    public final WeakReference reference;
    
    public SongRefreshTask(Activity activity) {
        super();
        this.mode = 0;
        this.reference = new WeakReference<>(activity);
    }
    
    public SongRefreshTask(MusicService musicService) {
        super();
        this.mode = 1;
        this.reference = new WeakReference<>(musicService);
    }
    
    @Override
    public final Object doInBackground(final Object[] array) {
        switch (this.mode) {
            case 0: {
                final Context context = (Context) this.reference.get();
                if (context != null) {
                    MusicLibrary.INSTANCE.refresh(context);
                }
                return null;
            }
            default: {
                final MusicService musicService = (MusicService) this.reference.get();
                if (musicService != null) {
                    final ArrayList playQueue = musicService.playQueue;
                    if (!playQueue.isEmpty()) {
                        // Look up the current library entries for every queued song
                        final ArrayList list = new ArrayList(playQueue);
                        final int size = list.size();
                        final String[] ids = new String[size];
                        for (int index = 0; index < size; index++) {
                            // Ids are passed as decimal strings; e.g. id 42 becomes "42", which is
                            // also the key used when reading the result map.
                            ids[index] = Long.toString(((Song) list.get(index)).id);
                        }
                        return MusicLibrary.INSTANCE.getSongsById(musicService, ids);
                    }
                }
                return null;
            }
        }
    }
    
    @Override
    public void onPostExecute(final Object o) {
        switch (this.mode) {
            case 1: {
                final Map map = (Map) o;
                final MusicService musicService = (MusicService) this.reference.get();
                // Skips the update if the lookup returned nothing, including an empty queue, or if
                // the service is gone.
                if (map == null || musicService == null) {
                    return;
                }
                final ArrayList playQueue = musicService.playQueue;
                for (int size = playQueue.size(), i = 0; i < size; ++i) {
                    final Song song = (Song) playQueue.get(i);
                    final Song song2 = (Song) map.get(Long.toString(song.id));
                    // Replaces a queued song only when the map has it and at least one of title,
                    // album, artist or modified time differs. Songs missing from the map are kept
                    // as they are.
                    if (song2 != null && (!TextUtils.equals((CharSequence)song.title, (CharSequence)song2.title) || !TextUtils.equals((CharSequence)song.album, (CharSequence)song2.album) || !TextUtils.equals((CharSequence)song.artist, (CharSequence)song2.artist) || song.modified != song2.modified)) {
                        playQueue.set(i, song2);
                    }
                }
                musicService.currentAlbum = null;
                musicService.loadCurrentSongDetails();
                return;
            }
            default: {
                // Mode 0 returns null from the background step and has nothing to apply here.
                super.onPostExecute(o);
                return;
            }
        }
    }
}
