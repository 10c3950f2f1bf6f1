package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Background work handed over by a dialog or a picker result; kind picks it:
 * 1 imports the playlist files (paths) picked in a MediaScanDialog (owner), then reloads its
 * fragment;
 * 2 stores the token an AuthDialog received (owner is its AuthCallback) under "authToken";
 * 3 decodes the image an ImageFragment (owner) got from the picker, scaled to fit its
 * maxImageSize, and hands it (or the error) to ImageFragment.handleBitmapResult.
 */
public final class LoadImageTask extends AsyncTask<Void, Void, Object> {
    public final Object owner;
    public final Context context;
    public final Object data;
    public final int kind;

    public LoadImageTask(Object owner, Context context, Object data, int kind) {
        this.owner = owner;
        this.context = context;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public Object doInBackground(Void... voids) {
        if (context == null) {
            return null;
        }
        try {
            switch (kind) {
                case 1:
                    // The dialog holds the checked file paths; the import takes SelectableItems.
                    ArrayList files = new ArrayList();
                    for (Object item : (ArrayList) data) {
                        files.add(item instanceof SelectableItem ? item : new SelectableItem(String.valueOf(item)));
                    }
                    // The paths that could not be imported; null when nothing was attempted.
                    return CoroutineUtils.importPlaylists(context, files, false);
                case 2:
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    preferences.edit().putString("authToken", (String) data).apply();
                    return Boolean.TRUE;
                default:
                    return decode(((Intent) data).getData(), ((ImageFragment) owner).maxImageSize);
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
            return e;
        }
    }

    /** Decodes at the largest power-of-two reduction that keeps both sides at or above maxSize. */
    public final Bitmap decode(android.net.Uri uri, int maxSize) throws java.io.IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new java.io.IOException("Not an image: " + uri);
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxSize && options.outHeight / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        if (bitmap == null) {
            throw new java.io.IOException("Cannot decode " + uri);
        }
        int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (largest > maxSize) {
            float scale = maxSize / (float) largest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Object result) {
        switch (kind) {
            case 1:
                if (result instanceof Throwable || (result instanceof ArrayList && !((ArrayList) result).isEmpty())) {
                    AppUtils.showErrorResource(context, StringResources.operation_failed,
                            result instanceof Throwable ? (Throwable) result : null, false);
                }
                Object fragment = ((MediaScanDialog) owner).fragment;
                if (fragment instanceof ContentRefreshable) {
                    ((ContentRefreshable) fragment).reload();
                }
                return;
            case 2:
                if (!Boolean.TRUE.equals(result)) {
                    AppUtils.showErrorResource(context, StringResources.operation_failed,
                            result instanceof Throwable ? (Throwable) result : null, false);
                }
                return;
            default:
                ImageFragment imageFragment = (ImageFragment) owner;
                // A fragment no longer attached gets nothing.
                if (imageFragment.getActivity() instanceof Activity && !imageFragment.isDetached()) {
                    ImageFragment.handleBitmapResult(imageFragment, result);
                }
                return;
        }
    }
}
