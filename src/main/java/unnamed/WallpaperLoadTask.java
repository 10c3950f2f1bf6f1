/*
 * Decodes an image file off the main thread for BackgroundImageDialog's preview and shows it when
 * done. The decode is scaled by powers of two and can be blurred. Any failure leads to a
 * transparent image with the empty view visible.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Loads the background image file for the preview of BackgroundImageDialog, scaled down to about
 * the screen width and blurred when blurRadius is above 0 (box blur of 5 × radius, as the
 * wallpaper preview does). A missing or unreadable file shows the empty view.
 */
public final class WallpaperLoadTask extends AsyncTask<String, Void, Bitmap> {
    public final BackgroundImageDialog dialog;
    public final WeakReference<Context> contextRef;
    public final int blurRadius;

    public WallpaperLoadTask(BackgroundImageDialog dialog, Context context, int blurRadius) {
        this.dialog = dialog;
        // Holds the application context weakly, so the task does not keep the dialog's activity
        // alive.
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.blurRadius = blurRadius;
    }

    @Override
    public final Bitmap doInBackground(String... paths) {
        Context context = contextRef.get();
        if (context == null || paths.length == 0 || paths[0] == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(paths[0], bounds);
            int target = Math.max(1, context.getResources().getDisplayMetrics().widthPixels);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Halves the decode while the result stays at least screen width. Example: outWidth
            // 4000 and target 1080 give 2000 ≥ 1080, so the sample size becomes 2. Then 1000 <
            // 1080 stops the loop. If the bounds read fails, outWidth is -1 and the sample size
            // stays 1.
            while (bounds.outWidth / (options.inSampleSize * 2) >= target) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(paths[0], options);
            if (bitmap != null && blurRadius > 0) {
                // The blur works on the decoded bitmap's own size with a radius five times
                // blurRadius.
                IntTriple params = new IntTriple(bitmap.getWidth(), bitmap.getHeight(), 5 * blurRadius);
                bitmap = ContextHelper.boxBlur(context, bitmap, params);
            }
            return bitmap;
        } catch (Throwable e) {
            Logger2.reportException(e);
            return null;
        }
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // The dialog may have closed while decoding ran; then nothing is touched.
        if (!dialog.isShowing()) {
            return;
        }
        if (bitmap == null) {
            dialog.imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.emptyView.setVisibility(View.VISIBLE);
        } else {
            dialog.imageView.setImageDrawable(new BitmapDrawable(dialog.getContext().getResources(), bitmap));
            dialog.emptyView.setVisibility(View.INVISIBLE);
        }
    }
}
