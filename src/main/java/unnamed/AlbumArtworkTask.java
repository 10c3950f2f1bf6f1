package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;

/**
 * Finds the artwork URL of an album or an artist off the main thread, then loads it. For an album
 * the lookup is ArtworkLoader.resolveAlbumArtwork (online only when allowed); for an artist the
 * providers are asked in order when allowed, and the answer is kept in artistArtworkUrls and the
 * artist_image table ("" marks an artist the services know without an image).
 */
public final class AlbumArtworkTask extends AsyncTask<Void, Void, String> {
    public final ArtworkLoader loader;
    public final Object item;
    public final ArtworkCallbackTarget target;
    public final ImageView view;
    public final boolean allowed;
    public final boolean resize;
    public final boolean animate;

    public AlbumArtworkTask(ArtworkLoader loader, Object item, ArtworkCallbackTarget target, ImageView view, boolean allowed, boolean resize, boolean animate) {
        this.loader = loader;
        this.item = item;
        this.target = target;
        this.view = view;
        this.allowed = allowed;
        this.resize = resize;
        this.animate = animate;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            if (item instanceof Album) {
                return loader.resolveAlbumArtwork((Album) item, allowed);
            }
            Artist artist = (Artist) item;
            if (!allowed || TextUtils.isEmpty(artist.name)) {
                return null;
            }
            String url = null;
            for (Provider provider : loader.providers) {
                url = provider.findArtistImageUrl(artist);
                if (!TextUtils.isEmpty(url)) {
                    break;
                }
            }
            // null means no service answered, so the next request asks again.
            if (url != null) {
                ArtworkLoader.artistArtworkUrls.put(artist.name, url);
                Object context = loader.contextRef.get();
                if (url.length() > 0 && context instanceof DatabaseHolder) {
                    saveArtistImage(((DatabaseHolder) context).getDatabaseHelper(), artist.name, url);
                }
            }
            return url;
        } catch (Throwable e) {
            Logger2.reportException(e);
            return null;
        }
    }

    private static void saveArtistImage(SQLiteOpenHelper helper, String artist, String url) {
        if (helper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("data", url);
        if (helper.getWritableDatabase().update("artist_image", values, "artist=?", new String[]{artist}) == 0) {
            values.put("artist", artist);
            helper.getWritableDatabase().insert("artist_image", null, values);
        }
    }

    @Override
    protected void onPostExecute(String url) {
        if (ArtworkLoader.isTargetStale(view, target, item)) {
            return;
        }
        if (item instanceof Album) {
            if (!TextUtils.isEmpty(url)) {
                ((Album) item).artworkUrl = url;
            }
        } else if (!TextUtils.isEmpty(url)) {
            ((Artist) item).imageUrl = url;
        }
        if (!TextUtils.isEmpty(url)) {
            loader.loadFromPath(url, target, view, allowed, item, resize, animate);
        } else if (item instanceof Album && target != null) {
            target.onLoadFailed();
        }
    }
}
