/*
 * Result handler for one artwork request: the loader's answer reaches the image view and the
 * target only after the staleness check passes, so a reused view does not show the picture of an
 * item it no longer holds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Delivers a loaded artwork to the view and the target it was asked for, unless they show another
 * item by now (ArtworkLoader.isTargetStale). With animate, the new image fades in over the old.
 */
public class ArtworkImageCallback {
    public final ArtworkLoader loader;
    public final ArtworkCallbackTarget target;
    public final ImageView view;
    /**
     * The album, song or artist this request was made for; it is compared with the target's
     * recorded item to spot a late answer.
     */
    public final Object item;
    public boolean animate;

    public ArtworkImageCallback(ArtworkLoader loader, ArtworkCallbackTarget target, ImageView view, Object item, boolean animate) {
        this.loader = loader;
        this.target = target;
        this.view = view;
        this.item = item;
        this.animate = animate;
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        if (ArtworkLoader.isTargetStale(view, target, item)) {
            return;
        }
        if (view != null) {
            Drawable previous = view.getDrawable();
            // A cross-fade needs a current picture to fade from; with none, or without animate,
            // the bitmap is set directly.
            if (animate && previous != null) {
                TransitionDrawable fade = new TransitionDrawable(new Drawable[]{previous, new BitmapDrawable(view.getResources(), bitmap)});
                fade.setCrossFadeEnabled(true);
                view.setImageDrawable(fade);
                // The fade runs over 200 ms.
                fade.startTransition(200);
            } else {
                view.setImageBitmap(bitmap);
            }
        }
        if (target != null) {
            target.onBitmapLoaded(bitmap);
        }
    }

    public void onLoadFailed() {
        // A failure leaves the view alone and reaches the target only if it still records this
        // same item, compared by reference.
        if (target != null && target.item == item) {
            target.onLoadFailed();
        }
    }
}
