package unnamed;

import android.widget.ImageView;

import com.draravel.omnia.model.Album;

import java.util.concurrent.Executor;

/**
 * Album artwork read from the album's local file; when that fails, the artwork is looked for
 * online if downloads are on.
 */
public final class ArtworkFetchCallback extends ArtworkImageCallback {
    public final Album album;
    public final boolean resize;
    public final Executor executor;

    public ArtworkFetchCallback(ArtworkLoader loader, ArtworkCallbackTarget target, ImageView view, Album album, boolean resize, boolean animate, Executor executor) {
        super(loader, target, view, album, animate);
        this.album = album;
        this.resize = resize;
        this.executor = executor;
    }

    @Override
    public void onLoadFailed() {
        if (ArtworkLoader.isTargetStale(view, target, album)) {
            return;
        }
        if (loader.isArtworkDownloadEnabled(true)) {
            loader.fetchAlbumArtwork(album, target, view, resize, animate, executor);
        } else {
            super.onLoadFailed();
        }
    }
}
