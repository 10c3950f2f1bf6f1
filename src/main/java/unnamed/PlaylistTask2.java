/*
 * Background task over a list of playlist records, whose mode picks one of three jobs. Mode 0
 * exports the list to the external Music/omnia/playlists folder, and mode 1 imports the records
 * into the device's playlists. Any other mode (2, from the FragmentActivity constructor) scans
 * saved playlist files into the list and then shows a selector. doInBackground does the work and
 * returns a result, which onResult turns into a message, a refresh or the selector for the same
 * mode. Each step acts only when the stored context is the expected activity type, and does
 * nothing otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.ContentFragment;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.Song;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public final class PlaylistTask2 extends ProgressTask {
    public final int mode;
    /**
     * Shared by both phases: the records to export or import, or the list that loading fills and
     * the selector then shows. In import and load modes its entries are MediaItem objects.
     */
    public final ArrayList playlists;

    public PlaylistTask2(Activity activity, ArrayList arrayList, int i) {
        super(activity, false);
        this.mode = i;
        this.playlists = arrayList;
    }

    @Override // unnamed.ProgressTask
    public final void onResult(Object obj) {
        int i = this.mode;
        ArrayList arrayList = this.playlists;
        switch (i) {
            case 0:
                Context activityCtx = this.context;
                if (activityCtx != null) {
                    // An export failure arrives as the Throwable that doInBackground returned.
                    // Success arrives as the export directory, shown with its absolute path under
                    // the success and storage-location texts. A null result, from a context that
                    // is not a MainActivity, shows nothing.
                    if (obj instanceof Throwable) {
                        int messageRes = StringResources.operation_failed;
                        Throwable th = (Throwable) obj;
                        AppUtils.showErrorResource(activityCtx, messageRes, th, false);
                        return;
                    } else {
                        if (obj instanceof File) {
                            AppUtils.showErrorToast(activityCtx, this.context.getString(StringResources.success) + "\n\n" + this.context.getString(StringResources.storage_location) + "\n" + ((File) obj).getAbsolutePath(), null, false);
                            return;
                        }
                        return;
                    }
                }
                return;
            case 1:
                Throwable error = (Throwable) obj;
                Context context = this.context;
                if (context instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) context;
                    // A non-null result is shown as an error. Null means success, so a toast
                    // appears and the current fragment reloads if it is refreshable, which lets it
                    // show the imported playlists.
                    if (error != null) {
                        AppUtils.showErrorResource(mainActivity, StringResources.operation_failed, error, false);
                        return;
                    }
                    Toast.makeText(mainActivity, StringResources.success, 1).show();
                    ContentFragment contentFragment = mainActivity.getCurrentFragment();
                    if (contentFragment instanceof ContentRefreshable) {
                        ((ContentRefreshable) contentFragment).refresh();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Loading returns nothing; by now doInBackground has filled playlists, and the
                // selector is given that list along with the activity.
                Void ignored = (Void) obj;
                Context selectorContext = this.context;
                if (selectorContext instanceof Activity) {
                    Activity activity = (Activity) selectorContext;
                    PlaylistSelector playlistSelector = new PlaylistSelector(activity, arrayList, activity);
                    playlistSelector.show();
                    return;
                }
                return;
        }
    }

    /**
     * Turns each file named like name_id.ext in the directory into a MediaItem and appends it to
     * playlists. For Rock_42.m3u, the part before the last dot is Rock_42, the name is Rock and
     * the id is 42. lastIndexOf > 0 skips dot-files and names without an extension, and
     * separatorIndex > 0 requires a non-empty name. A non-numeric id throws inside the outer try,
     * so that file is logged and skipped while the rest continue. A null listFiles, for a
     * non-directory or an I/O error, ends the scan.
     */
    public void loadPlaylistsFromDir(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return;
        }
        for (File playlistFile : listFiles) {
            try {
                String name = playlistFile.getName();
                int lastIndexOf = name.lastIndexOf(".");
                if (lastIndexOf > 0) {
                    String substring = name.substring(0, lastIndexOf);
                    int separatorIndex = substring.lastIndexOf("_");
                    if (separatorIndex > 0) {
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.name = substring.substring(0, separatorIndex);
                        mediaItem.id = Long.parseLong(substring.substring(separatorIndex + 1));
                        mediaItem.lastModified = playlistFile.lastModified();
                        BufferedReader bufferedReader = null;
                        try {
                            bufferedReader = new BufferedReader(new FileReader(playlistFile));
                            while (true) {
                                // Each non-blank line becomes an entry, trimmed. An IOException
                                // partway keeps the lines read so far, and the item is still added
                                // once the reader is closed.
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                } else if (readLine.trim().length() > 0) {
                                    mediaItem.entries.add(readLine.trim());
                                }
                            }
                        } catch (IOException e) {
                            Logger2.reportException(e);
                        } finally {
                            FileUtils.closeQuietly(bufferedReader);
                        }
                        this.playlists.add(mediaItem);
                    }
                }
            } catch (Throwable th) {
                Logger2.reportException(th);
            }
        }
    }

    @Override // unnamed.ProgressTask
    public final Object doInBackground(Object[] params) {
        int i = this.mode;
        ArrayList arrayList = this.playlists;
        switch (i) {
            case 0: {
                Object result;
                try {
                    Context context = this.context;
                    if (context instanceof MainActivity) {
                        // The export target is Music/omnia/playlists under external storage, and
                        // the same directory is returned so onResult can show its path. Any
                        // Throwable raised while exporting is returned as the result instead of
                        // being thrown.
                        File musicDir = new File(Environment.getExternalStorageDirectory(), "Music");
                        File exportDir = new File(musicDir.getPath() + "/omnia/playlists");
                        result = exportDir;
                        FileUtils.exportPlaylists((MainActivity) context, arrayList, exportDir);
                    } else {
                        result = null;
                    }
                } catch (Throwable th) {
                    FileUtils.closeQuietly(new Closeable[]{null});
                    return th;
                }
                FileUtils.closeQuietly(new Closeable[]{null});
                return result;
            }
            case 1: {
                Context context = this.context;
                if (context instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) context;
                    // Indexing the library by path lets each playlist entry resolve in one lookup;
                    // entries with no matching song are dropped.
                    ArrayList songs = MusicLibrary.INSTANCE.getSongs(mainActivity, false);
                    ArrayMap songsByPath = new ArrayMap(0);
                    for (Object item : songs) {
                        Song song = (Song) item;
                        songsByPath.put(song.path, song);
                    }
                    ArrayList existingPlaylists = CoroutineUtils.getPlaylists(mainActivity, true);
                    for (Object item : arrayList) {
                        MediaItem mediaItem = (MediaItem) item;
                        Playlist playlist = null;
                        // A record matches an existing playlist only when both the id and the name
                        // agree.
                        for (Object candidate : existingPlaylists) {
                            Playlist existing = (Playlist) candidate;
                            if (existing.id == mediaItem.id && TextUtils.equals(existing.name, mediaItem.name)) {
                                playlist = existing;
                                break;
                            }
                        }
                        // The library list is reused as a scratch buffer of resolved songs and is
                        // cleared for each record.
                        songs.clear();
                        for (Object entry : mediaItem.entries) {
                            Song song = (Song) songsByPath.get((String) entry);
                            if (song != null) {
                                songs.add(song);
                            }
                        }
                        // A new playlist is created even when no entry resolved. An existing one
                        // is written only when at least one song resolved, so a record with no
                        // matches leaves it unchanged.
                        if (playlist == null) {
                            CoroutineUtils.addSongsToPlaylist(mainActivity, CoroutineUtils.createPlaylist(mainActivity, mediaItem.name), songs);
                        } else if (songs.size() > 0) {
                            CoroutineUtils.savePlaylistSongs(mainActivity, playlist, songs);
                        }
                    }
                }
                return null;
            }
            default: {
                Context context = this.context;
                if (context instanceof Activity) {
                    Context activity = (Activity) context;
                    // The shared Music/omnia/playlists folder and the app's own external files
                    // folder are read into the same list, in that order, so a playlist file
                    // present in both appears twice.
                    File musicDir = new File(Environment.getExternalStorageDirectory(), "Music");
                    File legacyDir = new File(musicDir.getPath() + "/omnia/playlists");
                    if (legacyDir.exists()) {
                        loadPlaylistsFromDir(legacyDir);
                    }
                    File appDir = new File(activity.getExternalFilesDir(null), "playlists");
                    if (appDir.exists()) {
                        loadPlaylistsFromDir(appDir);
                    }
                }
                return null;
            }
        }
    }

    /**
     * Load-and-select mode, starting from a fresh empty list to fill.
     */
    public PlaylistTask2(FragmentActivity fragmentActivity) {
        super(fragmentActivity, false);
        this.mode = 2;
        this.playlists = new ArrayList();
    }
}
