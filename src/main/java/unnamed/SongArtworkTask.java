package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;

import java.util.concurrent.Executor;

/**
 * Reads the artwork embedded in a song's file off the main thread and keeps it in the memory
 * cache under the song's key (id + "_" + title); a song without one falls back to its album's
 * artwork (the library's album of the song when none is given), or the target is told it failed.
 */
public final class SongArtworkTask extends AsyncTask<Void, Void, Bitmap> {
    public final ArtworkLoader loader;
    public final Song song;
    public Album album;
    public final ArtworkCallbackTarget target;
    public final ImageView view;
    public final int placeholderRes;
    public final boolean resize;
    public final Executor executor;

    public SongArtworkTask(ArtworkLoader loader, Song song, Album album, ArtworkCallbackTarget target, ImageView view, int placeholderRes, boolean resize, Executor executor) {
        this.loader = loader;
        this.song = song;
        this.album = album;
        this.target = target;
        this.view = view;
        this.placeholderRes = placeholderRes;
        this.resize = resize;
        this.executor = executor;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (ArtworkLoader.isTargetStale(view, target, song)) {
            return null;
        }
        Bitmap bitmap = loader.extractEmbeddedArt(song, false);
        if (bitmap != null) {
            try {
                ArtworkLoader.memoryCache.cacheBitmap(song.id + "_" + song.title, bitmap);
            } catch (Throwable e) {
                Logger2.reportException(e);
            }
        } else if (album == null) {
            album = MusicLibrary.INSTANCE.findAlbum((Context) loader.contextRef.get(), song);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (ArtworkLoader.isTargetStale(view, target, song)) {
            return;
        }
        if (bitmap != null) {
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
            if (target != null) {
                target.onBitmapLoaded(bitmap);
            }
        } else if (album != null) {
            loader.requestAlbumArtwork(album, target, view, null, placeholderRes, resize, false, executor);
        } else if (target != null) {
            target.onLoadFailed();
        }
    }
}
