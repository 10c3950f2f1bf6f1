/*
 * Resolves and shows artwork for albums, artists and songs, trying in turn a shared bitmap memory
 * cache, a local file path, a remembered or given remote URL, and finally a background task or the
 * providers, with a placeholder shown while waiting or on failure. The image loader, memory cache
 * and disk cache are static and are built once by the first constructor call, and the static URL
 * maps are shared by every instance. The display and load entry points all funnel into
 * requestAlbumArtwork, requestArtistArtwork or requestSongArtwork. These first tag the view and
 * callback target with the item, so that later stages can drop results for recycled views through
 * isTargetStale. Requests tagged with requestTag can be paused, resumed and cancelled as a group,
 * and extractEmbeddedArt separately decodes pictures stored inside audio files.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Song;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each instance holds per-context settings: sizes, preferences, providers and its own request tag.
 * The loader and caches it uses are static and shared across instances.
 */
public final class ArtworkLoader {
    // Keyed by album name + "$" + artist name
    public static final ConcurrentHashMap albumArtworkPaths = new ConcurrentHashMap();
    // Keyed by artist name
    public static final ConcurrentHashMap artistArtworkUrls = new ConcurrentHashMap();

    // Keyed by song id; whether the song carries usable embedded artwork
    public static final ConcurrentHashMap embeddedArtChecked = new ConcurrentHashMap();

    /**
     * Shared bitmap cache, created once by the first constructor and also given to the image
     * loader as its memory cache. getAlbumBitmap, getArtistBitmap and getSongBitmap read it with
     * string keys built from the image URI and the resize settings.
     */
    public static DelegateHolder memoryCache;

    /**
     * Shared image loader, built once under the class lock. It stays null until the first
     * ArtworkLoader is constructed, which loadBitmapSync checks for before use.
     */
    public static ImageLoader picasso;
    /**
     * Disk cache in the app cache directory. It stays null if its setup threw, and isInDiskCache
     * then returns false for every URL.
     */
    public static DiskCache diskCache;
    /**
     * Guarded by synchronizing on the list itself; cancelRequests clears it after cancelling the
     * tagged requests.
     */
    public final ArrayList pendingTargets = new ArrayList();
    /**
     * Identity tag attached to loader requests, so that cancelRequests, pauseRequests and
     * resumeRequests act on them as a group. Local file loads carry it only on low-core devices,
     * and remote loads carry it only when the URL is not already in the disk cache.
     */
    public final Object requestTag = new Object();
    /**
     * Monitor that resumeRequests notifies after clearing paused, waking any thread waiting on it.
     */
    public final Object lock = new Object();

    /**
     * Weak so the loader does not keep the context alive. resolveAlbumArtwork and
     * isDownloadAllowed test whether it implements DatabaseHolder or NetworkPolicy; a cleared
     * reference fails both tests.
     */
    public final WeakReference contextRef;

    /**
     * Shorter side of the display in pixels. extractEmbeddedArt scales down decoded pictures whose
     * sides both exceed it.
     */
    public final int screenSize;

    /**
     * Square edge in pixels used as the resize target for thumbnails and as one bound in the
     * embedded-art size check.
     */
    public final int thumbnailSize;

    /**
     * Set when fewer than four processors are available. Local file loads are then tagged too, so
     * they can be paused and cancelled along with network loads.
     */
    public final boolean lowCoreDevice;

    /**
     * Default shared preferences that hold showArtwork, downloadArtwork, downloadAlbumArtwork,
     * downloadArtistArtwork and downloadWiFi.
     */
    public final SharedPreferences preferences;

    /**
     * Queried in array order for an album image URL; the first non-empty answer is used.
     */
    public final Provider[] providers;

    /**
     * Raised by pauseRequests and cleared by resumeRequests before lock is notified.
     */
    public final AtomicBoolean paused = new AtomicBoolean(false);

    /**
     * Both statics use double-checked locking on the class. The memory cache has to exist before
     * the loader is built, because the builder step below throws when handed a null memory cache.
     */
    public ArtworkLoader(Context context) {
        if (memoryCache == null) {
            synchronized (ArtworkLoader.class) {
                if (memoryCache == null) {
                    memoryCache = new DelegateHolder(context);
                }
            }
        }

        if (picasso == null) {
            synchronized (ArtworkLoader.class) {
                if (picasso == null) {
                    RequestConfig config = new RequestConfig();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // Network timeouts for the image downloader are 3 s to connect and 5 s each to
                    // read and write.
                    config.connectTimeout = Durations.seconds(3L);
                    config.readTimeout = Durations.seconds(5L);
                    config.writeTimeout = Durations.seconds(5L);

                    try {
                        int deviceClass = AppUtils.deviceClass;
                        File cacheDir = context.getApplicationContext().getCacheDir();
                        File path = new File(cacheDir, "picasso-cache");
                        // The directory is created first because StatFs is given this path. If
                        // StatFs rejects it with IllegalArgumentException, the catch falls back to
                        // 5 MB.
                        if (!path.exists()) {
                            path.mkdirs();
                        }

                        long cacheSize;
                        try {
                            StatFs statFs = new StatFs(path.getAbsolutePath());
                            // The long cast before multiplying keeps blockCount times blockSize
                            // from overflowing int. For example, 32 GiB of storage divided by 50
                            // gives about 655 MiB, which is clamped to 50 MB, while a 128 MB
                            // volume gives about 2.5 MB, which is raised to 5 MB.
                            cacheSize = (long) statFs.getBlockCount() * statFs.getBlockSize() / 50L;
                        } catch (IllegalArgumentException e) {
                            cacheSize = 5242880L;
                        }

                        // 2% of the storage, kept between 5 MB and 50 MB
                        cacheSize = Math.max(Math.min(cacheSize, 52428800L), 5242880L);
                        // Sets the static field and the request config together. If anything in
                        // this try throws, diskCache stays null and the loader is built without
                        // this cache.
                        config.cache = diskCache = new DiskCache(path, cacheSize);
                    } catch (Throwable e) {
                        // A failure here is only reported; the loader is still built, just without
                        // a disk cache.
                        Logger2.reportException(e);
                    }

                    NetworkDownloader client = new NetworkDownloader(config);
                    DelegateHolder downloader = new DelegateHolder(24, client);
                    Context applicationContext = context.getApplicationContext();
                    // Uses the application context, so the static loader is not tied to the
                    // context passed to this constructor.
                    DataTransport builder = new DataTransport(applicationContext, 6);
                    DelegateHolder cache = memoryCache;
                    if (cache == null) {
                        throw new IllegalArgumentException("Memory cache must not be null.");
                    }

                    // The builder accepts a memory cache and a downloader only once each; setting
                    // either again throws IllegalStateException.
                    if (builder.memoryCache != null) {
                        throw new IllegalStateException("Memory cache already set.");
                    }

                    builder.memoryCache = cache;
                    if (builder.downloader != null) {
                        throw new IllegalStateException("Downloader already set.");
                    }

                    builder.downloader = downloader;

                    // The finished loader replaces the null field, so later constructors skip this
                    // whole block.
                    picasso = builder.build();
                }
            }
        }

        this.contextRef = new WeakReference(context);
        this.thumbnailSize = context.getResources().getDimensionPixelSize(DimenIds.image_size);
        // Taking the smaller dimension gives the same bound in portrait and landscape.
        this.screenSize = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        IntPool primaryProvider = new IntPool(24);
        ResourceHolder spotifyProvider = new ResourceHolder(0, false);
        spotifyProvider.primary = context.getSharedPreferences("spotify", 0);
        // The first provider is asked before the one backed by its own named preferences file.
        this.providers = new Provider[]{primaryProvider, spotifyProvider};
        boolean lowCore = false;
        // Fewer than 4 cores counts as a low-core device.
        if (Runtime.getRuntime().availableProcessors() < 4) {
            lowCore = true;
        }

        this.lowCoreDevice = lowCore;
    }

    public static Uri toUri(String url) {
        if (url == null) {
            return null;
        } else {
            return url.contains("http://") ? Uri.parse(url.replace("http://", "https://")) : Uri.parse(url);
        }
    }

    /**
     * Falls back to album.artworkUrl when the album has no cache key or the cached value is
     * missing or empty.
     */
    public static String getAlbumArtworkPath(Album album) {
        String path;
        // When the album name or artist is empty there is no key, so the map is skipped and the
        // album's own artworkUrl is returned.
        if (!TextUtils.isEmpty(album.name) && !TextUtils.isEmpty(album.artist)) {
            String cacheKey = album.name + "$" + album.artist;
            path = (String) albumArtworkPaths.get(cacheKey);
        } else {
            path = null;
        }

        if (TextUtils.isEmpty(path)) {
            return album.artworkUrl;
        }

        return path;
    }

    /**
     * Parses the URL into the loader's URL type, derives the disk cache key, and only checks
     * whether the store has an entry. An unparsable URL, a missing store or any read error counts
     * as not cached.
     */
    public static boolean isInDiskCache(String url) {
        DiskCache cache = diskCache;
        boolean cached = false;
        if (cache != null && !TextUtils.isEmpty(url)) {
            WebUrl parsedUrl = null;

            try {
                UrlBuilder urlBuilder = new UrlBuilder(0);
                urlBuilder.parse(null, url);
                parsedUrl = urlBuilder.build();
            } catch (IllegalArgumentException e) {
            }

            if (parsedUrl != null) {
                String key = DiskCache.keyFor(parsedUrl);

                StoreSnapshot snapshot = null;

                try {
                    DiskStore store = cache.store;
                    if (store != null) {
                        snapshot = store.get(key);
                        cached = snapshot != null;
                    }
                } catch (Throwable e) {
                } finally {
                    // The snapshot is only needed for its existence, so it is closed straight
                    // away, including when get threw.
                    FileUtils.closeQuietly(snapshot);
                }
            }
        }

        return cached;
    }

    /**
     * The per-kind key overrides the general one, which only supplies the default. With
     * downloadArtwork false and downloadAlbumArtwork unset, album downloads are off; with
     * downloadAlbumArtwork true, they are on whatever downloadArtwork says.
     */
    public final boolean isArtworkDownloadEnabled(boolean album) {
        String key;
        if (album) {
            key = "downloadAlbumArtwork";
        } else {
            key = "downloadArtistArtwork";
        }

        SharedPreferences prefs = this.preferences;
        return prefs.getBoolean(key, prefs.getBoolean("downloadArtwork", true));
    }

    /**
     * Defaults to true. Every request path checks it before looking up or loading anything.
     */
    public final boolean isArtworkEnabled() {
        return this.preferences.getBoolean("showArtwork", true);
    }

    /**
     * A failure while cancelling is reported and the pending list is still cleared.
     */
    public final void cancelRequests() {
        try {
            picasso.cancelTag(this.requestTag);
        } catch (Throwable e) {
            Logger2.reportException(e);
        }

        synchronized (this.pendingTargets) {
            this.pendingTargets.clear();
        }
    }

    public final Bitmap getAlbumBitmap(Album album, boolean resize) {
        if (album != null) {
            if (this.isArtworkEnabled()) {
                boolean empty = TextUtils.isEmpty(album.artPath);
                int size = this.thumbnailSize;
                if (!empty) {
                    String uri = Uri.fromFile(new File(album.artPath)).toString();
                    String key;
                    if (resize) {
                        // MessageFormat formats the size with the default locale's number format,
                        // so a size of 1200 would appear as "1,200" in an English locale.
                        key = MessageFormat.format("{0}\nresize:{1}x{1}\ncenterCrop:17\n", uri, Integer.valueOf(size));
                    } else {
                        key = StringUtils.concat(uri, "\n");
                    }

                    // A miss returns null here without trying the remote URL.
                    return memoryCache.getBitmap(key);
                }

                // A local artPath always wins. Otherwise a remote URL already resolved for this
                // album is copied into album.artworkUrl so later calls can use it directly.
                if (this.isArtworkDownloadEnabled(true)) {
                    if (TextUtils.isEmpty(album.artworkUrl)) {
                        String cached;
                        if (!TextUtils.isEmpty(album.name) && !TextUtils.isEmpty(album.artist)) {
                            String cacheKey = album.name + "$" + album.artist;
                            cached = (String) albumArtworkPaths.get(cacheKey);
                        } else {
                            cached = null;
                        }

                        // The map is only copied in when it holds an entry; an empty string copied
                        // in still leads to url being null below.
                        if (cached != null) {
                            album.artworkUrl = cached;
                        }
                    }

                    String url;
                    if (TextUtils.isEmpty(album.artworkUrl)) {
                        url = null;
                    } else {
                        url = album.artworkUrl;
                    }

                    if (url != null) {
                        String key;
                        if (resize) {
                            key = MessageFormat.format("{0}\nresize:{1}x{1}\ncenterCrop:17\n", url, Integer.valueOf(size));
                        } else {
                            key = url.concat("\n");
                        }

                        return memoryCache.getBitmap(key);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the remembered URL for "name$artist" if there is one. On a miss with lookup set, it
     * asks the providers in order, stores a new result in the album_image table and in the map
     * from CompatUtils.loadAlbumImages, and remembers it. Without lookup, it reads only that map.
     * Any non-null result is put into albumArtworkPaths, including an empty string from the last
     * provider, which fetchAlbumArtwork later treats as a known miss.
     */
    public final String resolveAlbumArtwork(Album album, boolean lookup) {
        boolean empty = TextUtils.isEmpty(album.name);
        Cursor cursor = null;
        String stored = null;
        String cacheKey;
        if (!empty && !TextUtils.isEmpty(album.artist)) {
            cacheKey = album.name + "$" + album.artist;
        } else {
            cacheKey = null;
        }

        ConcurrentHashMap paths = albumArtworkPaths;
        String url;
        if (cacheKey == null) {
            url = null;
        } else {
            url = (String) paths.get(cacheKey);
        }

        if (url == null) {
            Reference ref = this.contextRef;
            if (lookup) {
                for (Provider provider : this.providers) {
                    url = provider.findAlbumImageUrl(album);
                    if (!TextUtils.isEmpty(url)) {
                        break;
                    }
                }

                // The write is skipped when the result equals album.artworkUrl, since that value
                // is already known.
                if (ref.get() instanceof DatabaseHolder && !TextUtils.isEmpty(url) && !TextUtils.equals(url, album.artworkUrl)) {
                    SQLiteOpenHelper helper = ((DatabaseHolder) ref.get()).getDatabaseHelper();
                    if (helper != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(album.name) && !TextUtils.isEmpty(album.artist)) {
                        try {
                            String[] columns = new String[]{"data"};
                            // The query serves only to choose between updating the existing row
                            // for this album and artist and inserting a new one.
                            cursor = helper.getReadableDatabase().query("album_image", columns, "album=? AND artist=?", new String[]{album.name, album.artist}, null, null, null);
                            ContentValues values = new ContentValues();
                            values.put("data", url);
                            if (cursor != null && cursor.getCount() > 0) {
                                helper.getWritableDatabase().update("album_image", values, "album=? AND artist=?", new String[]{album.name, album.artist});
                            } else {
                                values.put("album", album.name);
                                values.put("artist", album.artist);
                                helper.getWritableDatabase().insert("album_image", null, values);
                            }
                        } catch (Throwable e) {
                            // A database failure is reported but does not stop the URL being put
                            // into the image map below and into albumArtworkPaths.
                            Logger2.reportException(e);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                        Map<String, String> images = CompatUtils.loadAlbumImages(helper);
                        // This "name$_$artist" key differs from the "$" key of albumArtworkPaths;
                        // the non-lookup branch below reads the same form.
                        String imageKey = album.name + "$_$" + album.artist;
                        images.put(imageKey, url);
                    }
                }
            } else if (ref.get() instanceof DatabaseHolder) {
                SQLiteOpenHelper helper = ((DatabaseHolder) ref.get()).getDatabaseHelper();
                if (helper != null && !TextUtils.isEmpty(album.name) && !TextUtils.isEmpty(album.artist)) {
                    Map<String, String> images = CompatUtils.loadAlbumImages(helper);
                    String imageKey = album.name + "$_$" + album.artist;
                    stored = images.get(imageKey);
                }

                url = stored;
            }

            if (url != null && cacheKey != null) {
                paths.put(cacheKey, url);
            }
        }

        return url;
    }

    /**
     * Follows getAlbumBitmap with artist fields. A URL remembered in artistArtworkUrls overwrites
     * artist.imageUrl even when the artist already has one, whereas the album version only fills
     * an empty artworkUrl.
     */
    public final Bitmap getArtistBitmap(Artist artist, boolean resize) {
        if (artist != null) {
            if (this.isArtworkEnabled()) {
                boolean empty = TextUtils.isEmpty(artist.artworkPath);
                int size = this.thumbnailSize;
                if (!empty) {
                    String uri = Uri.fromFile(new File(artist.artworkPath)).toString();
                    String key;
                    if (resize) {
                        key = MessageFormat.format("{0}\nresize:{1}x{1}\ncenterCrop:17\n", uri, Integer.valueOf(size));
                    } else {
                        key = StringUtils.concat(uri, "\n");
                    }

                    return memoryCache.getBitmap(key);
                }

                if (this.isArtworkDownloadEnabled(false)) {
                    String cached;
                    if (TextUtils.isEmpty(artist.name)) {
                        cached = null;
                    } else {
                        cached = (String) artistArtworkUrls.get(artist.name);
                    }

                    if (cached != null) {
                        artist.imageUrl = cached;
                    }

                    String url;
                    if (!TextUtils.isEmpty(artist.imageUrl)) {
                        url = artist.imageUrl;
                    } else {
                        url = null;
                    }

                    if (url != null) {
                        String key;
                        if (resize) {
                            key = MessageFormat.format("{0}\nresize:{1}x{1}\ncenterCrop:17\n", url, Integer.valueOf(size));
                        } else {
                            key = url.concat("\n");
                        }

                        return memoryCache.getBitmap(key);
                    }
                }
            }
        }

        return null;
    }

    /**
     * The key is the song id and title joined by "_", so song 42 titled "Intro" looks up
     * "42_Intro". No resize variant exists, and there is no fallback on a miss.
     */
    public final Bitmap getSongBitmap(Song song) {
        if (song != null) {
            if (this.isArtworkEnabled()) {
                return memoryCache.getBitmap(song.id + "_" + song.title);
            }
        }

        return null;
    }

    /**
     * Returns false when this kind of download is switched off, and true when the Wi-Fi-only
     * preference is off. Otherwise the answer is Wi-Fi state from a context that implements
     * NetworkPolicy; any other context, or a cleared reference, allows the download.
     */
    public final boolean isDownloadAllowed(boolean album) {
        if (!this.isArtworkDownloadEnabled(album)) {
            return false;
        } else if (!this.preferences.getBoolean("downloadWiFi", true)) {
            return true;
        } else {
            Reference ref = this.contextRef;
            return ref.get() instanceof NetworkPolicy ? ((NetworkPolicy) ref.get()).isWifiConnected() : true;
        }
    }

    /** Album artwork into view, with a placeholder resource and a callback told of the bitmap. */
    public final void displayAlbum(Album album, ArtworkCallbackTarget target, ImageView view, int placeholderRes, boolean resize, boolean animate, boolean priority) {
        // The priority flag only chooses between the priority executor and the normal artwork
        // executor.
        requestAlbumArtwork(album, target, view, null, placeholderRes, resize, animate, priority ? Executors2.priorityExecutor : Executors2.artworkExecutor);
    }

    public final void displayAlbumDrawable(Album album, ArtworkCallbackTarget target, ImageView view, Drawable placeholder, boolean resize, boolean animate, boolean priority) {
        // Passes -1 as the resource, so setPlaceholder uses only the drawable; a null drawable
        // leaves the view's current image.
        requestAlbumArtwork(album, target, view, placeholder, -1, resize, animate, priority ? Executors2.priorityExecutor : Executors2.artworkExecutor);
    }

    public final void displayArtist(Artist artist, ArtworkCallbackTarget target, ImageView view, int placeholderRes, boolean resize, boolean animate, boolean priority) {
        // The artist counterpart of displayAlbum, with a placeholder resource.
        requestArtistArtwork(artist, target, view, null, placeholderRes, resize, animate, priority ? Executors2.priorityExecutor : Executors2.artworkExecutor);
    }

    public final void displayArtistDrawable(Artist artist, ArtworkCallbackTarget target, ImageView view, Drawable placeholder, boolean resize, boolean animate, boolean priority) {
        // The artist counterpart of displayAlbumDrawable; -1 marks that no placeholder resource is
        // given.
        requestArtistArtwork(artist, target, view, placeholder, -1, resize, animate, priority ? Executors2.priorityExecutor : Executors2.artworkExecutor);
    }

    public final void loadAlbum(Album album, ArtworkCallbackTarget target, ImageView view, int placeholderRes) {
        // Always resizes and animates, and always runs on the normal artwork executor.
        requestAlbumArtwork(album, target, view, null, placeholderRes, true, true, Executors2.artworkExecutor);
    }

    public final void loadAlbumWithDrawable(Album album, ImageView view, Drawable placeholder, boolean resize, boolean animate, boolean priority) {
        // No callback target, so only the view receives the result.
        requestAlbumArtwork(album, null, view, placeholder, -1, resize, animate, priority ? Executors2.priorityExecutor : Executors2.artworkExecutor);
    }

    /**
     * The item is attached to the view and target before any work, so isTargetStale can spot a
     * view or target reused for another item. The order is memory cache, then the local artPath
     * through the loader, then fetchAlbumArtwork, and failure last. With neither view nor target
     * the call does nothing; a null album or disabled artwork gives the placeholder and
     * onLoadFailed.
     */
    public final void requestAlbumArtwork(Album album, ArtworkCallbackTarget target, ImageView view, Drawable placeholder, int placeholderRes, boolean resize, boolean animate, Executor executor) {
        if (view != null && album != null) {
            view.setTag(album);
        }

        if (target != null && album != null) {
            target.item = album;
        }

        if (target != null || view != null) {
            if (album != null) {
                if (this.isArtworkEnabled()) {
                    Bitmap bitmap = this.getAlbumBitmap(album, resize);
                    if (bitmap != null) {
                        if (view != null) {
                            view.setImageBitmap(bitmap);
                        }

                        if (target != null) {
                            target.onBitmapLoaded(bitmap);
                        }
                    } else {
                        // The placeholder is shown while the asynchronous load below runs.
                        setPlaceholder(view, placeholder, placeholderRes);
                        if (!TextUtils.isEmpty(album.artPath)) {
                            ImageLoader loader = picasso;
                            Uri uri = Uri.fromFile(new File(album.artPath));
                            ImageRequestBuilder request = new ImageRequestBuilder(loader, uri);
                            request.setRgb565();
                            // On devices with 4 or more cores, local file loads are untagged, so
                            // pauseRequests and cancelRequests do not touch them.
                            if (this.lowCoreDevice) {
                                request.setTag(this.requestTag);
                            }

                            if (resize) {
                                int size = this.thumbnailSize;
                                // Scales to the thumbnail square but never enlarges smaller
                                // images. The size and the 17 here appear in the resize form of
                                // the key getAlbumBitmap builds, so change both places together.
                                request.resize(size, size);
                                request.onlyScaleDown();
                                ImageRequest data = request.requestData;
                                data.keepAspectRatio = true;
                                data.sampleSize = 17;
                            }

                            // Returns at once; the result reaches ArtworkFetchCallback, which
                            // receives the executor and flags.
                            request.into(new ArtworkFetchCallback(this, target, view, album, resize, animate, executor));
                            return;
                        }

                        if (this.isArtworkDownloadEnabled(true)) {
                            this.fetchAlbumArtwork(album, target, view, resize, animate, executor);
                            return;
                        }

                        // Failure is reported only when the target still belongs to this same
                        // album object. When download is off, the placeholder set above is all the
                        // view gets.
                        if (target != null && album == target.item) {
                            target.onLoadFailed();
                            return;
                        }
                    }

                    return;
                }
            }

            setPlaceholder(view, placeholder, placeholderRes);
            if (target != null) {
                target.onLoadFailed();
            }

        }
    }

    /**
     * Four cases. A remembered non-empty URL goes to loadFromPath. A remembered empty string is a
     * known miss and fails the target. With nothing remembered, an album artworkUrl is loaded
     * directly, or with no URL at all AlbumArtworkTask resolves one on the executor. allowed is
     * computed once and passed along.
     */
    public final void fetchAlbumArtwork(Album album, ArtworkCallbackTarget target, ImageView view, boolean resize, boolean animate, Executor executor) {
        String cached;
        if (!TextUtils.isEmpty(album.name) && !TextUtils.isEmpty(album.artist)) {
            String cacheKey = album.name + "$" + album.artist;
            cached = (String) albumArtworkPaths.get(cacheKey);
        } else {
            cached = null;
        }

        boolean allowed = this.isDownloadAllowed(true);
        if (cached == null) {
            if (!TextUtils.isEmpty(album.artworkUrl)) {
                if (!allowed) {
                    // When downloading is not allowed, the URL is still tried through loadFromPath
                    // with allowed false, which limits it to cached copies.
                    this.loadFromPath(album.artworkUrl, target, view, false, album, resize, animate);
                    return;
                }

                // The view or target may already show another item; no request is started for it
                // then.
                if (isTargetStale(view, target, album)) {
                    return;
                }

                ImageRequestBuilder request = picasso.load(album.artworkUrl);
                request.setRgb565();
                // URLs already on disk stay untagged, so pausing or cancelling affects only loads
                // that need the network.
                if (!isInDiskCache(album.artworkUrl)) {
                    request.setTag(this.requestTag);
                }

                if (resize) {
                    int size = this.thumbnailSize;
                    request.resize(size, size);
                    request.onlyScaleDown();
                    ImageRequest data = request.requestData;
                    data.keepAspectRatio = true;
                    data.sampleSize = 17;
                }

                // ArtworkPathCallback receives 0 here, 1 for local artist files and 2 for artist
                // URLs.
                request.into(new ArtworkPathCallback(this, target, view, album, resize, animate, executor, 0));
            } else {
                if (isTargetStale(view, target, album)) {
                    return;
                }

                // The task receives allowed, so it can respect the download setting once it has
                // resolved a URL.
                new AlbumArtworkTask(this, album, target, view, allowed, resize, animate).executeOnExecutor(executor, new Void[0]);
            }
        } else {
            // The remembered value is copied into the album even when it is empty.
            album.artworkUrl = cached;
            if (cached.length() > 0) {
                this.loadFromPath(album.artworkUrl, target, view, allowed, album, resize, animate);
                return;
            }

            if (target != null && album == target.item) {
                target.onLoadFailed();
            }

        }
    }

    /**
     * Blocking load through the provider chain. album.artworkUrl is restored afterwards, so the
     * probe leaves the album unchanged. Throws IllegalArgumentException when no provider returns a
     * URL.
     */
    public final Bitmap decodeAlbumBitmap(Album album) {
        if (album == null) {
            throw new IllegalArgumentException("Album should not be null.");
        } else {
            String previous = album.artworkUrl;
            // Providers are each called with artworkUrl null, or the previous provider's empty
            // answer, never the caller's original value.
            album.artworkUrl = null;
            for (Provider provider : this.providers) {
                album.artworkUrl = provider.findAlbumImageUrl(album);
                if (!TextUtils.isEmpty(album.artworkUrl)) {
                    break;
                }
            }
            String url = album.artworkUrl;
            album.artworkUrl = previous;
            if (TextUtils.isEmpty(url)) {
                StringBuilder message = new StringBuilder("Album could not be found with name [");
                message.append(album.name);
                message.append("] and artist [");
                throw new IllegalArgumentException(StringUtils.appendAndBuild(message, album.artist, "]."));
            } else {
                ImageLoader loader = picasso;
                Uri uri = toUri(url);
                ImageRequestBuilder request = new ImageRequestBuilder(loader, uri);
                request.setRgb565();
                // Loads the full image without resizing, returning the decoded bitmap to the
                // caller.
                return request.get();
            }
        }
    }

    public final void loadArtist(Artist artist, ImageView view, Drawable placeholder, boolean resize, boolean animate, boolean priority) {
        // Artist variant with a placeholder drawable and no callback target.
        requestArtistArtwork(artist, null, view, placeholder, -1, resize, animate, priority ? Executors2.priorityExecutor : Executors2.artworkExecutor);

    }

    /**
     * Unlike the album path, an artist with an empty name or disabled artwork gets only the
     * placeholder with no onLoadFailed, and download being off ends silently after the
     * placeholder. Otherwise the order is again memory cache, local artworkPath, then
     * fetchArtistArtwork.
     */
    public final void requestArtistArtwork(Artist artist, ArtworkCallbackTarget target, ImageView view, Drawable placeholder, int placeholderRes, boolean resize, boolean animate, Executor executor) {
        if (view != null && artist != null) {
            view.setTag(artist);
        }

        if (target != null && artist != null) {
            target.item = artist;
        }

        if (target != null || view != null) {
            if (artist == null || TextUtils.isEmpty(artist.name) || !this.isArtworkEnabled()) {
                setPlaceholder(view, placeholder, placeholderRes);
                return;
            }

            Bitmap bitmap = this.getArtistBitmap(artist, resize);
            if (bitmap == null) {
                setPlaceholder(view, placeholder, placeholderRes);
                if (!TextUtils.isEmpty(artist.artworkPath)) {
                    ImageLoader loader = picasso;
                    Uri uri = Uri.fromFile(new File(artist.artworkPath));
                    ImageRequestBuilder request = new ImageRequestBuilder(loader, uri);
                    request.setRgb565();
                    // As in the album path, local loads are tagged only on low-core devices.
                    if (this.lowCoreDevice) {
                        request.setTag(this.requestTag);
                    }

                    if (resize) {
                        int size = this.thumbnailSize;
                        request.resize(size, size);
                        request.onlyScaleDown();
                        ImageRequest data = request.requestData;
                        data.keepAspectRatio = true;
                        data.sampleSize = 17;
                    }

                    request.into(new ArtworkPathCallback(this, target, view, artist, resize, animate, executor, 1));
                } else if (this.isArtworkDownloadEnabled(false)) {
                    this.fetchArtistArtwork(artist, target, view, resize, animate, executor);
                }

            } else {
                if (view != null) {
                    view.setImageBitmap(bitmap);
                }

                if (target != null) {
                    target.onBitmapLoaded(bitmap);
                }

            }
        }
    }

    /**
     * Mirrors fetchAlbumArtwork, using artistArtworkUrls keyed by artist name. A remembered empty
     * string is copied into artist.imageUrl and then ends the call without notifying the target.
     */
    public final void fetchArtistArtwork(Artist artist, ArtworkCallbackTarget target, ImageView view, boolean resize, boolean animate, Executor executor) {
        String cached;
        if (TextUtils.isEmpty(artist.name)) {
            cached = null;
        } else {
            cached = (String) artistArtworkUrls.get(artist.name);
        }

        boolean allowed = this.isDownloadAllowed(false);
        if (cached == null) {
            if (!TextUtils.isEmpty(artist.imageUrl)) {
                // Without download permission the known URL is still tried, limited to cached
                // copies.
                if (!allowed) {
                    this.loadFromPath(artist.imageUrl, target, view, false, artist, resize, animate);
                    return;
                }

                if (isTargetStale(view, target, artist)) {
                    return;
                }

                ImageRequestBuilder request = picasso.load(artist.imageUrl);
                request.setRgb565();
                if (!isInDiskCache(artist.imageUrl)) {
                    request.setTag(this.requestTag);
                }

                if (resize) {
                    int size = this.thumbnailSize;
                    request.resize(size, size);
                    request.onlyScaleDown();
                    ImageRequest data = request.requestData;
                    data.keepAspectRatio = true;
                    data.sampleSize = 17;
                }

                request.into(new ArtworkPathCallback(this, target, view, artist, resize, animate, executor, 2));
            } else {
                if (isTargetStale(view, target, artist)) {
                    return;
                }

                // The same AlbumArtworkTask class is used for artists; the item type passed in
                // differs.
                new AlbumArtworkTask(this, artist, target, view, allowed, resize, animate).executeOnExecutor(executor, new Void[0]);
            }
        } else {
            artist.imageUrl = cached;
            if (cached.length() > 0) {
                this.loadFromPath(artist.imageUrl, target, view, allowed, artist, resize, animate);
            }

        }
    }

    /**
     * Reads the audio file's tags and picks two pictures: the last front cover in the list, and
     * the largest by byte length, where the first of equal sizes is kept. checkOnly applies a
     * stricter size test and skips songs already marked as having no art. A returned bitmap is
     * RGB_565 and no larger than needed to cover screenSize.
     */
    public final Bitmap extractEmbeddedArt(Song song, boolean checkOnly) {
        if (song != null && !TextUtils.isEmpty(song.path)) {
            ConcurrentHashMap checked = embeddedArtChecked;
            try {
                Boolean known = checkOnly ? (Boolean) checked.get(song.id) : null;
                // Only a remembered FALSE short-cuts checkOnly calls; TRUE or unknown still reads
                // the file.
                if (known != null && !known) {
                    return null;
                }
                Tag tag = AudioFileIO.read(new File(song.path)).getTag();
                if (tag != null) {
                    List artworkList = tag.getArtworkList();
                    if (artworkList != null && artworkList.size() > 0) {
                        Iterator iterator = artworkList.iterator();
                        Artwork frontCover = null;
                        Artwork largest = null;
                        while (iterator.hasNext()) {
                            Artwork artwork = (Artwork) iterator.next();
                            // Picture type 3 is the front cover
                            if (artwork.getPictureType() == 3)
                                frontCover = artwork;
                            // Only a strictly larger picture replaces the current largest, so of
                            // two 50 KB pictures the first stays.
                            if (largest != null) {
                                long artworkLength = artwork.getBinaryData() == null ? 0L : artwork.getBinaryData().length;
                                long largestLength = largest.getBinaryData() == null ? 0L : largest.getBinaryData().length;
                                if (artworkLength <= largestLength)
                                    continue;
                            }
                            largest = artwork;
                        }
                        int minArtSize = thumbnailSize;
                        int maxArtSize = screenSize;
                        Bitmap bitmap;
                        if (frontCover != null) {
                            byte[] data = frontCover.getBinaryData();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                            if (bitmap != null) {
                                boolean accepted = false;

                                if (checkOnly) {
                                    // Width must exceed the bound, while height may equal it. With
                                    // a 150 px thumbnail the bound is 150, so 150x150 is rejected
                                    // and 151x150 passes; with an 800 px thumbnail the bound is
                                    // capped at 500.
                                    int minSize = Math.min(500, minArtSize);
                                    if (bitmap.getWidth() > minSize && bitmap.getHeight() >= minSize) {
                                        accepted = true;
                                    }
                                } else {
                                    // In full mode a front cover of at least 200x200 is accepted,
                                    // and a smaller one only when it is also the largest picture,
                                    // since there is nothing better to fall back to.
                                    if (bitmap.getWidth() >= 200 && bitmap.getHeight() >= 200 || frontCover == largest) {
                                        accepted = true;
                                    }
                                }

                                if (accepted) {
                                    checked.put(song.id, Boolean.TRUE);
                                    // Scales only when both sides exceed screenSize, so the
                                    // shorter side lands on screenSize. With a 1080 px screen,
                                    // 3000x2000 gives scale 0.54 and 1620x1080.
                                    if (bitmap.getWidth() > maxArtSize && bitmap.getHeight() > maxArtSize) {
                                        float scale = (float) maxArtSize / Math.min(bitmap.getWidth(), bitmap.getHeight());
                                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round((float) bitmap.getWidth() * scale), Math.round((float) bitmap.getHeight() * scale), true);
                                        if (scaled != null && scaled != bitmap) {
                                            // The original is recycled only when a separate scaled
                                            // bitmap came back.
                                            bitmap.recycle();
                                            return scaled;
                                        }
                                    }

                                    return bitmap;
                                }

                                // A rejected front cover is freed before the largest picture is
                                // tried.
                                bitmap.recycle();
                            }
                        }

                        // Runs when there is no front cover or the front cover was not the
                        // largest. A rejected cover that was also the largest ends with null.
                        if (largest != frontCover) {
                            byte[] data = largest.getBinaryData();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                            if (bitmap != null) {
                                // Marked TRUE as soon as the largest picture decodes, even when
                                // the checkOnly size test below then rejects it.
                                checked.put(song.id, Boolean.TRUE);
                                if (checkOnly) {
                                    int minSize = Math.min(500, minArtSize);
                                    if (bitmap.getWidth() <= minSize || bitmap.getHeight() < minSize) {
                                        bitmap.recycle();
                                        return null;
                                    }
                                }

                                if (bitmap.getWidth() > maxArtSize && bitmap.getHeight() > maxArtSize) {
                                    float scale = (float) maxArtSize / Math.min(bitmap.getWidth(), bitmap.getHeight());
                                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round((float) bitmap.getWidth() * scale), Math.round((float) bitmap.getHeight() * scale), true);
                                    if (scaled != null && scaled != bitmap) {
                                        bitmap.recycle();
                                        return scaled;
                                    }
                                }

                                return bitmap;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
            // Any exception while reading or decoding ends in the empty catch above and reaches
            // here. FALSE is recorded only in full mode, so checkOnly calls never mark a song as
            // having no art.
            if (!checkOnly) {
                checked.put(song.id, Boolean.FALSE);
            }
        }

        return null;
    }

    /**
     * Stops at once when the view or target now holds another item, and does nothing for an empty
     * URL, without notifying the target. The view callback is used when there is a view; otherwise
     * the target gets one with a null view.
     */
    public final void loadFromPath(String url, ArtworkCallbackTarget target, ImageView view, boolean allowed, Object item, boolean resize, boolean animate) {
        if (!isTargetStale(view, target, item)) {
            if (!TextUtils.isEmpty(url)) {
                ImageRequestBuilder request = picasso.load(url);
                request.setRgb565();
                // Same tagging rule as the fetch paths: only URLs that are not in the disk cache
                // can be paused or cancelled.
                if (!isInDiskCache(url)) {
                    request.setTag(this.requestTag);
                }

                if (resize) {
                    int size = this.thumbnailSize;
                    request.resize(size, size);
                    request.onlyScaleDown();
                    ImageRequest data = request.requestData;
                    data.keepAspectRatio = true;
                    data.sampleSize = 17;
                }

                // Loads made while downloading is not allowed come from the caches only and are
                // shown without the fade.
                if (!allowed) {
                    request.noFade();
                    request.setNetworkPolicy();
                }

                if (view != null) {
                    request.into(new ArtworkImageCallback(this, target, view, item, animate));
                } else if (target != null) {
                    request.into(new ArtworkImageCallback(this, target, null, item, animate));
                }

            }
        }
    }

    public final void loadSong(Song song, Album album, ArtworkCallbackTarget target, boolean resize) {
        // Song artwork for a callback target only, with no view or placeholder, on the priority
        // executor.
        requestSongArtwork(song, album, target, null, -1, resize, Executors2.priorityExecutor);
    }

    /**
     * Tags the view and target only when artwork is enabled; when it is disabled, only the
     * placeholder is set and the target is not notified. A memory hit under the "id_title" key is
     * shown at once. On a miss, SongArtworkTask runs with the given album, or, when no album was
     * given and the song has no album name, with a new Album carrying only the library's artwork
     * path.
     */
    public final void requestSongArtwork(Song song, Album album, ArtworkCallbackTarget target, ImageView view, int placeholderRes, boolean resize, Executor executor) {
        if (song != null && (target != null || view != null)) {
            Album resolvedAlbum = null;
            if (!this.isArtworkEnabled()) {
                setPlaceholder(view, null, placeholderRes);
            } else {
                if (view != null) {
                    view.setTag(song);
                }

                if (target != null) {
                    target.item = song;
                }

                Bitmap bitmap = this.getSongBitmap(song);
                if (bitmap == null) {
                    setPlaceholder(view, null, placeholderRes);
                    // When the song has an album name but no Album was passed, resolvedAlbum stays
                    // null for the task.
                    if (album == null) {
                        MusicLibrary library = MusicLibrary.INSTANCE;
                        if (TextUtils.isEmpty(song.album)) {
                            String artPath = library.getArtwork(song);
                            if (!TextUtils.isEmpty(artPath)) {
                                resolvedAlbum = new Album();
                                resolvedAlbum.artPath = artPath;
                            }
                        }
                        if (resolvedAlbum == null) {
                            resolvedAlbum = album;
                        }
                    } else {
                        resolvedAlbum = album;
                    }

                    new SongArtworkTask(this, song, resolvedAlbum, target, view, placeholderRes, resize, executor).executeOnExecutor(executor, new Void[0]);
                } else {
                    if (view != null) {
                        view.setImageBitmap(bitmap);
                    }

                    if (target != null) {
                        target.onBitmapLoaded(bitmap);
                    }

                }
            }
        }
    }

    public final void pauseRequests() {
        // paused is raised before the dispatcher message is sent, so code reading the flag sees
        // the pause at once. Requests without requestTag keep running.
        this.paused.set(true);
        ImageLoader loader = picasso;
        Object tag = this.requestTag;
        if (tag == null) {
            throw new IllegalArgumentException("tag == null");
        }
        // Message 11 asks the dispatcher to pause requests carrying this tag
        Handler handler = loader.dispatcher.handler;
        handler.sendMessage(handler.obtainMessage(11, tag));
    }

    public final void resumeRequests() {
        // The flag is cleared before notifyAll, so a woken waiter sees it already false, and
        // before the dispatcher resumes the tagged requests.
        this.paused.set(false);
        synchronized (this.lock) {
            this.lock.notifyAll();
        }

        ImageLoader loader = picasso;
        Object tag = this.requestTag;
        if (tag == null) {
            throw new IllegalArgumentException("tag == null");
        }
        // Message 12 asks the dispatcher to resume requests carrying this tag
        Handler handler = loader.dispatcher.handler;
        handler.sendMessage(handler.obtainMessage(12, tag));
    }

    /**
     * Compares by identity, not equals. A view recycled for another album has a different tag and
     * counts as stale, and so does an equal but separate Album object. Having neither a view nor a
     * target also counts as stale, so callers stop.
     */
    public static boolean isTargetStale(ImageView view, ArtworkCallbackTarget target, Object item) {
        return view == null && target == null
                || view != null && view.getTag() != item
                || target != null && (Parcelable) target.item != item;
    }

    /**
     * A blocking load with no resize and no fade. It returns null when no ArtworkLoader has been
     * constructed yet, so the loader is still null, or when the load throws; http URLs are
     * upgraded by toUri.
     */
    public static Bitmap loadBitmapSync(String url) {
        try {
            ImageLoader loader = picasso;
            if (loader != null) {
                Uri uri = toUri(url);
                ImageRequestBuilder request = new ImageRequestBuilder(loader, uri);
                request.setRgb565();
                request.noFade();
                return request.get();
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }

        return null;
    }

    /**
     * A drawable takes precedence over a resource, and -1 means no resource, leaving the view's
     * current image untouched. An OutOfMemoryError while setting the image is swallowed after
     * asking for garbage collection.
     */
    public static void setPlaceholder(ImageView view, Drawable placeholder, int placeholderRes) {
        if (view != null) {
            try {
                if (placeholder != null) {
                    view.setImageDrawable(placeholder);
                    return;
                }

                if (placeholderRes != -1) {
                    view.setImageResource(placeholderRes);
                }
            } catch (OutOfMemoryError e) {
                System.gc();
            }

        }
    }
}
