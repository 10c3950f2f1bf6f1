/*
 * Runs one of three background jobs chosen by mode, with payload holding the object the job works
 * on: mode 0 removes repeated entries from a playlist's stored list, mode 1 loads artwork for an
 * image fragment, and other modes write edited tags back to a song's file. doInBackground computes
 * a result or captures a Throwable. onResult switches on the same mode, casts payload the same way
 * and applies that result to the fragment. Mode and payload are fixed at construction, so the
 * payload's type must match the mode or the casts fail.
 */
package unnamed;

import androidx.collection.ArraySet;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.draravel.omnia.fragment.PlaylistFragment;
import com.draravel.omnia.fragment.TagSongFragment;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class AsyncMusicTask extends ProgressTask {

    public final int mode;
    public final Object payload;

    /**
     * payload is declared as a click listener but is cast to ImageOptionsListener in mode 1 and to
     * TagSongFragment in any mode other than 0 and 1, so callers must pass one of those to match
     * n.
     */
    public AsyncMusicTask(View.OnClickListener onClickListener, FragmentActivity activity, int n) {
        super(activity, true);
        mode = n;
        payload = onClickListener;
    }

    /**
     * Always uses mode 0, the playlist cleanup.
     */
    public AsyncMusicTask(PlaylistFragment playlistFragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity, false);
        mode = 0;
        payload = playlistFragment;
    }


    @Override
    public final void onResult(Object obj) {
        switch (mode) {
            case 0: {
                // The result is the number of removed duplicates; the fragment is refreshed only
                // when something was removed, and null counts as nothing removed.
                final Integer n = (Integer) obj;
                if (n != null && n > 0) {
                    ((PlaylistFragment) payload).refresh();
                }
                break;
            }
            case 1:
                ImageFragment.handleBitmapResult(((ImageOptionsListener) payload).fragment, obj);
                break;
            default:
                final TagSongFragment tagSongFragment = (TagSongFragment) payload;
                // A Throwable result means the tag write failed; its message is rewrapped in an
                // IOException for the error display.
                if (obj instanceof Throwable) {
                    final Throwable t = (Throwable) obj;
                    final String localizedMessage = t.getLocalizedMessage();
                    Logger2.reportException(t);
                    AppUtils.showErrorResource(tagSongFragment.getActivity(), StringResources.operation_failed, new IOException(localizedMessage), false);
                    AppHelper.logAnalyticsEvent("tag", "edit song tag", "failure");
                } else {
                    // Any non-Throwable result is treated as success and songs are reloaded,
                    // including null from an empty song path.
                    final MusicService musicService = tagSongFragment.getMusicService();
                    if (musicService != null) {
                        musicService.loadSongs();
                    }
                    AppHelper.logAnalyticsEvent("tag", "edit song tag", "success");
                    final AlbumListener listener = tagSongFragment.imageLoader;
                    if (listener != null) {
                        // The updated Song copy from doInBackground is preferred; otherwise the
                        // fragment's current song is passed.
                        listener.onItemUpdated((obj instanceof Song) ? ((Song) obj) : tagSongFragment.song);
                    }
                    tagSongFragment.refreshIfActive();
                }
                break;
        }
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfParams) {
        switch (mode) {
            case 0: {
                final PlaylistFragment playlistFragment = (PlaylistFragment) payload;
                final FragmentActivity activity = playlistFragment.getActivity();
                final Playlist playlist = playlistFragment.playlist;
                int duplicates = 0;
                // Without an activity or a playlist nothing is read and 0 is returned.
                if (activity != null && playlist != null) {
                    final DatabaseHolder holder = DatabaseLookup.getHolder(activity);
                    // Uses the registered helper when there is one; otherwise it opens a private
                    // helper, which the finally block closes.
                    final SQLiteOpenHelper sqLiteOpenHelper = (holder == null) ? new AppDatabaseHelper(activity) : holder.getDatabaseHelper();
                    Cursor cursor = null;
                    try {
                        // The playlist's entries are stored as one comma-separated string in the
                        // data column of its row.
                        cursor = sqLiteOpenHelper.getReadableDatabase().query("playlist", new String[]{"data"}, "_id=" + playlist.id, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            final String[] split = TextUtils.split(cursor.getString(0), ",");
                            final ArraySet set = new ArraySet(0);
                            final StringBuilder sb = new StringBuilder();
                            final int length = split.length;
                            // drop repeated entries, keeping the first occurrence
                            for (int index = 0; index < length; index++) {
                                final String s = split[index];
                                if (set.contains(s)) {
                                    ++duplicates;
                                } else {
                                    set.add(s);
                                    if (sb.length() > 0) {
                                        sb.append(",");
                                    }
                                    sb.append(s);
                                }
                            }
                            // Example: stored a,b,a,c,b gives a,b,c with duplicates 2, and the row
                            // is rewritten; with no repeats the row is left untouched.
                            if (duplicates > 0) {
                                final ContentValues contentValues = new ContentValues();
                                contentValues.put("data", sb.toString());
                                sqLiteOpenHelper.getWritableDatabase().update("playlist", contentValues, "_id=" + playlist.id, null);
                            }
                        }
                    } catch (Throwable t) {
                        // Errors are reported, not rethrown, so the count reached so far is still
                        // returned.
                        Logger2.reportException(t);
                    } finally {
                        // Only the helper created here is closed; the holder's helper is left
                        // open.
                        if (holder == null) {
                            sqLiteOpenHelper.close();
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                return duplicates;
            }

            case 1:
                try {
                    // Returning the Throwable instead of throwing lets onResult's handler receive
                    // a failure as its result.
                    return ((ImageOptionsListener) payload).fragment.getArtwork();
                } catch (Throwable t3) {
                    return t3;
                }
            default:
                final TagSongFragment tagSongFragment = (TagSongFragment) payload;
                final Context context = tagSongFragment.titleEdit.getContext();
                // A null or empty song path skips all writing and returns null.
                final String path = tagSongFragment.song.path;
                Object result = null;
                if (!TextUtils.isEmpty(path)) {
                    String filePath;
                    // A path containing :// is parsed as a Uri and resolved to a file path,
                    // falling back to the raw string when resolution yields nothing.
                    if (path.contains("://")) {
                        final FragmentActivity activity = tagSongFragment.getActivity();
                        final Uri uri = Uri.parse(path);
                        filePath = StorageUtils.getFilePath(activity, uri);
                        if (TextUtils.isEmpty(filePath)) {
                            filePath = path;
                        }
                    }
                    else {
                        filePath = path;
                    }
                    MediaFileHandler handler;
                    // The .ape check ignores case; such files get TagWriteTask mode 0, all others
                    // mode 1.
                    if (filePath.toLowerCase().endsWith(".ape")) {
                        handler = new TagWriteTask(this, filePath, 0);
                    }
                    else {
                        handler = new TagWriteTask(this, filePath, 1);
                    }
                    Object outcome;
                    // Breaking out of this block leaves outcome as the caught exception and skips
                    // the library update and the Song copy.
                    write:
                    {
                        try {
                            handler.process(new File(filePath));
                        }
                        catch (DocumentException ex) {
                            outcome = ex;
                            // go on only if the failure could be handled
                            if (!FileUtils.copyFileForActivity(tagSongFragment.getActivity(), handler, true)) {
                                break write;
                            }
                        }
                        catch (Throwable t) {
                            outcome = t;
                            break write;
                        }
                        // After a successful write, the file is rescanned into the library and a
                        // copy of the song is filled from the edit fields.
                        final ArrayList list = new ArrayList();
                        list.add(new SelectableItem(filePath));
                        MediaScanUtils.updateSongLibrary(context, list, null, false);
                        final Song song = tagSongFragment.song.copy();
                        outcome = song;
                        song.title = tagSongFragment.titleEdit.getText().toString();
                        song.artist = tagSongFragment.artistEdit.getText().toString();
                        song.album = tagSongFragment.albumEdit.getText().toString();
                        try {
                            // A blank or non-numeric year or track leaves the copied value
                            // unchanged.
                            song.year = Integer.parseInt(tagSongFragment.yearEdit.getText().toString());
                        }
                        catch (NumberFormatException ex2) {}
                        try {
                            song.track = Integer.parseInt(tagSongFragment.trackEdit.getText().toString());
                        }
                        catch (NumberFormatException ex3) {}
                        song.genre = tagSongFragment.genreEdit.getText().toString();
                        song.albumArtist = tagSongFragment.albumArtistEdit.getText().toString();
                        final File file = new File(filePath);
                        // Size and modification time are read after the write, so they reflect the
                        // rewritten file.
                        song.size = file.length();
                        song.modified = file.lastModified();
                    }
                    result = outcome;
                }
                return result;
        }
    }

    @Override
    public void onCancelled(Object obj) {
        switch (mode) {
            // Mode 2 also reloads the service's songs after cancellation, as a successful tag
            // write does.
            case 2:
                super.onCancelled(obj);
                final MusicService musicService = ((TagSongFragment) payload).getMusicService();
                if (musicService != null) {
                    musicService.loadSongs();
                }
                break;
            default:
                super.onCancelled(obj);
                break;
        }
    }

}
