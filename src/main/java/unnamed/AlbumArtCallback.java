package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import androidx.palette.graphics.Palette;

/**
 * Artwork receiver of an album or artist card: once the picture is loaded, the card's text panel
 * takes the picture's dominant colour. A late answer for another item is ignored.
 */
public class AlbumArtCallback extends ArtworkCallbackTarget {
    public final View panel;

    public AlbumArtCallback(View panel, Object item) {
        this.panel = panel;
        this.item = item;
        if (panel != null) {
            panel.setTag(item);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (panel == null || bitmap == null || panel.getTag() != item) {
            return;
        }
        try {
            Palette.Swatch swatch = Palette.from(bitmap).generate().getDominantSwatch();
            if (swatch != null) {
                panel.setBackgroundColor(swatch.getRgb());
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
    }

    @Override
    public void onLoadFailed() {
        if (panel != null && panel.getTag() == item) {
            panel.setBackgroundColor(AppHelper.ensureDarkEnough(AppHelper.getPrimaryColor(panel.getContext())));
        }
    }
}
