package unnamed;

import android.net.Uri;

import java.util.Locale;

/**
 * Checks a URL string before it is used as a cache key or downloaded: only absolute http and https
 * URLs with a host pass; anything else throws IllegalArgumentException.
 */
public final class UrlBuilder {
    public final int kind;
    private String url;

    public UrlBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * @param base a URL a relative input would resolve against; relative input is not taken here,
     *             so it is unused unless the input is absolute
     */
    public final UrlBuilder parse(WebUrl base, String input) {
        if (input == null) {
            throw new IllegalArgumentException("url == null");
        }
        String trimmed = input.trim();
        Uri uri = Uri.parse(trimmed);
        String scheme = uri.getScheme() == null ? null : uri.getScheme().toLowerCase(Locale.US);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + scheme + "'");
        }
        if (uri.getHost() == null || uri.getHost().isEmpty()) {
            throw new IllegalArgumentException("Invalid URL host: " + trimmed);
        }
        this.url = trimmed;
        return this;
    }

    public final WebUrl build() {
        if (url == null) {
            throw new IllegalStateException("url not parsed");
        }
        return new WebUrl(url);
    }
}
