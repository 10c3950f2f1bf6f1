package unnamed;

import android.widget.ImageView;

import com.draravel.omnia.model.Artist;

import java.util.concurrent.Executor;

/**
 * Artwork loaded from a known path: kind 0 an album's downloaded URL, 1 an artist's local file,
 * 2 an artist's downloaded URL. When an artist's local file fails, the artwork is looked for
 * online if downloads are on; artist failures are not reported to the target.
 */
public final class ArtworkPathCallback extends ArtworkImageCallback {
    public final boolean resize;
    public final Executor executor;
    public final int kind;

    public ArtworkPathCallback(ArtworkLoader loader, ArtworkCallbackTarget target, ImageView view, Object item, boolean resize, boolean animate, Executor executor, int kind) {
        super(loader, target, view, item, animate);
        this.resize = resize;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void onLoadFailed() {
        if (ArtworkLoader.isTargetStale(view, target, item)) {
            return;
        }
        switch (kind) {
            case 0:
                super.onLoadFailed();
                return;
            case 1:
                if (loader.isArtworkDownloadEnabled(false)) {
                    loader.fetchArtistArtwork((Artist) item, target, view, resize, animate, executor);
                }
                return;
            default:
        }
    }
}
