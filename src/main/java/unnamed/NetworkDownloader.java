package unnamed;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches images over http(s) for the image loader, through the disk cache of its RequestConfig.
 * Network policy bits: 1 = do not read the cache, 2 = do not store in it, 4 = cache only.
 */
public final class NetworkDownloader {
    public final RequestConfig config;

    public NetworkDownloader(RequestConfig config) {
        this.config = config;
    }

    /**
     * Opens the image at uri. Throws IOException when it is neither cached nor downloadable.
     */
    public InputStream open(Uri uri, int networkPolicy) throws IOException {
        String url = uri.toString();
        DiskCache cache = config.cache;
        String key = null;
        if (cache != null) {
            try {
                key = DiskCache.keyFor(new UrlBuilder(0).parse(null, url).build());
            } catch (IllegalArgumentException e) {
                throw new IOException("Not a web URL: " + url, e);
            }
            if ((networkPolicy & 1) == 0) {
                StoreSnapshot snapshot = cache.store.get(key);
                if (snapshot != null) {
                    return snapshot.getInputStream();
                }
            }
        }
        if ((networkPolicy & 4) != 0) {
            throw new IOException("Not in the cache: " + url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        connection.setInstanceFollowRedirects(true);
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        InputStream in = new BufferedInputStream(connection.getInputStream());
        if (cache == null || (networkPolicy & 2) != 0) {
            return in;
        }
        try {
            return cache.store.put(key, in).getInputStream();
        } finally {
            in.close();
            connection.disconnect();
        }
    }
}
