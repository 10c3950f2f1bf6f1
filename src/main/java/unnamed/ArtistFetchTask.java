/*
 * Collects the artist's song paths through MusicLibrary and either turns them into the shared tag
 * fields (mode 0) or edits the artist (mode 1). For an edit, doInBackground works on a copy of the
 * fragment's Artist: it may save a new image file and its artist_image row, then has the fragment
 * write the changed text fields into every song path. onResult gets either that copy or a
 * Throwable. On success it reloads the service's songs, logs analytics, tells the image loader and
 * refreshes the fragment. A cancelled edit also reloads the songs.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.draravel.omnia.fragment.TagArtistFragment;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * The artist tag editor's task. Mode 0 reads the fields the artist's songs share and hands them to
 * the fragment (TaggedRunnable kind 10); mode 1 stores the artist image and writes the changed
 * fields into all of the artist's songs, giving the edited Artist or the failure.
 */
public final class ArtistFetchTask extends ProgressTask {
    public final TagArtistFragment fragment;
    public final int mode;

    public ArtistFetchTask(TagArtistFragment fragment, Context context, int mode) {
        // Only saving shows the progress dialog.
        super(context, mode == 1);
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * Paths in the order MusicLibrary lists the artist's songs; an artist with no songs gives an
     * empty list.
     */
    public static ArrayList getSongPaths(Context context, Artist artist) {
        ArrayList songs = MusicLibrary.INSTANCE.getArtistSongs(context, artist);
        ArrayList paths = new ArrayList();
        for (int i = 0, size = songs.size(); i < size; i++) {
            paths.add(((Song) songs.get(i)).path);
        }
        return paths;
    }

    @Override
    public final Object doInBackground(Object... params) {
        TagArtistFragment fragment = this.fragment;
        if (mode == 0) {
            // Whatever FieldUtils.toResult builds from the paths is what onResult later casts to
            // Map.
            return FieldUtils.toResult(getSongPaths(context, fragment.artist));
        }
        Artist original = fragment.artist;
        // A copy, so the fragment's artist keeps the old values until the edit is done.
        Artist artist = new Artist();
        artist.name = original.name;
        artist.albumCount = original.albumCount;
        artist.trackCount = original.trackCount;
        artist.artworkPath = original.artworkPath;
        artist.imageUrl = original.imageUrl;
        artist.byAlbumArtist = original.byAlbumArtist;
        Context context = fragment.artistEdit.getContext();
        // With no text edit, no new bitmap and no pending image load, the copy goes back untouched
        // and neither files nor the database change.
        if (!fragment.edited && fragment.bitmap == null && !fragment.loading) {
            return artist;
        }
        try {
            // A load flag without a bitmap means the image was cleared, so the path becomes null
            // and the stored row is only deleted.
            if (fragment.bitmap != null || fragment.loading) {
                if (fragment.bitmap != null) {
                    String thumbsDir = AppUtils.getThumbsDir(context);
                    if (thumbsDir != null) {
                        // The file name is the current time in milliseconds, appended to the
                        // thumbs directory path. If saveBitmap fails, the copy keeps the original
                        // path, so the check below sees no change.
                        String artPath = thumbsDir + System.currentTimeMillis();
                        if (fragment.saveBitmap(fragment.bitmap, new File(artPath))) {
                            artist.artworkPath = artPath;
                        }
                    }
                } else {
                    artist.artworkPath = null;
                }
                // The row is rewritten and the cached address under this name is dropped only when
                // the path actually changed.
                if (!TextUtils.equals(artist.artworkPath, original.artworkPath)) {
                    saveArtistImage(context, artist.name, artist.artworkPath);
                    ArtworkLoader.artistArtworkUrls.remove(artist.name);
                }
            }
            String artistName = fragment.artistEdit.getText().toString();
            String year = fragment.yearEdit.getText().toString();
            String genre = fragment.genreEdit.getText().toString();
            String albumArtist = fragment.albumArtistEdit.getText().toString();
            // The original artist is used to find the songs, because the copy may be renamed
            // below.
            ArrayList paths = getSongPaths(context, original);
            if (paths.size() > 0) {
                // An artist image is not a cover, so the songs' artwork is left alone.
                fragment.applyTags(paths, null, FieldUtils.fieldValue(fragment.originalArtist, artistName), FieldUtils.fieldValue(fragment.originalYear, year), FieldUtils.fieldValue(fragment.originalGenre, genre), FieldUtils.fieldValue(fragment.originalAlbumArtist, albumArtist), null, this);
                // A non-empty value here means the artist was renamed, so the image row is also
                // stored under the new name.
                String edited = FieldUtils.fieldValue(fragment.originalArtist, artistName);
                if (!TextUtils.isEmpty(edited)) {
                    artist.name = edited;
                    if (artist.artworkPath != null) {
                        saveArtistImage(context, artist.name, artist.artworkPath);
                    }
                }
            }
        } catch (Throwable error) {
            // Before the error is returned, a garbage collection is requested. Any Throwable
            // returned here takes the failure branch in onResult.
            if (error instanceof OutOfMemoryError) {
                System.gc();
            }
            return error;
        }
        return artist;
    }

    /** Replaces the artist_image row of the artist; a null path only removes it. */
    public static void saveArtistImage(Context context, String name, String path) {
        DatabaseHolder databaseHolder = DatabaseLookup.getHolder(context);
        // With no shared holder, a helper is opened only for this call and closed in the finally
        // block; a holder's helper stays open.
        SQLiteOpenHelper openHelper = databaseHolder == null ? new AppDatabaseHelper(context) : databaseHolder.getDatabaseHelper();
        try {
            // The delete runs first, so this method leaves at most one row for the name.
            openHelper.getWritableDatabase().delete("artist_image", "artist=?", new String[]{name});
            if (path != null) {
                ContentValues values = new ContentValues();
                values.put("artist", name);
                values.put("data", path);
                openHelper.getWritableDatabase().insert("artist_image", null, values);
            }
        } catch (Throwable error) {
            Logger2.reportException(error);
        } finally {
            if (databaseHolder == null) {
                openHelper.close();
            }
        }
    }

    @Override
    public final void onResult(Object result) {
        TagArtistFragment fragment = this.fragment;
        if (mode == 0) {
            // The fields reach the fragment through its handler after a 200 ms delay, as for
            // albums.
            fragment.handler.postDelayed(new TaggedRunnable(10, this, (Map) result, false), 200L);
            return;
        }
        if (result instanceof Throwable) {
            AppUtils.showErrorResource(fragment.getContext(), StringResources.operation_failed, (Throwable) result, false);
            AppHelper.logAnalyticsEvent("tag", "edit artist tag", "failure");
            return;
        }
        MusicService service = fragment.getMusicService();
        if (service != null) {
            service.loadSongs();
        }
        AppHelper.logAnalyticsEvent("tag", "edit artist tag", "success");
        AlbumListener listener = fragment.imageLoader;
        if (listener != null) {
            // The result is normally the edited copy. The fragment's own artist is only a
            // fallback.
            listener.onItemUpdated(result instanceof Artist ? (Artist) result : fragment.artist);
        }
        fragment.refreshIfActive();
    }

    @Override
    public void onCancelled(Object result) {
        super.onCancelled(result);
        // Some songs may already be written.
        if (mode == 1) {
            MusicService service = fragment.getMusicService();
            if (service != null) {
                service.loadSongs();
            }
        }
    }
}
