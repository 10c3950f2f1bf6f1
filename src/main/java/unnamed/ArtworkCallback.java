package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.draravel.omnia.view.PlayerBar;

/**
 * Puts a song's artwork into the mini player's image, unless the bar has moved on to another
 * song meanwhile; a song without artwork gets the album placeholder.
 */
public final class ArtworkCallback extends ArtworkCallbackTarget {
    public final PlayerBar bar;
    public final long songId;
    public final ImageView imageView;

    public ArtworkCallback(PlayerBar bar, long songId, ImageView imageView) {
        this.bar = bar;
        this.songId = songId;
        this.imageView = imageView;
    }

    private boolean isCurrent() {
        return bar.currentSong != null && bar.currentSong.id == songId;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        if (isCurrent()) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onLoadFailed() {
        if (isCurrent()) {
            imageView.setImageResource(DrawableIds.img_album);
        }
    }
}
