/*
 * Turns a Cache-Control header value into no-store, private and public flags plus a max-age,
 * filling a fresh instance on each parse call.
 */
package unnamed;

/**
 * The directives of a Cache-Control header that ResourceHolder.isResponseCacheable checks.
 */
public final class CacheControl {
    public boolean noStore;

    public boolean isPrivate;

    public boolean isPublic;

    /** max-age in seconds, or -1 when not given. */
    public int maxAgeSeconds = -1;

    /** Parses a header value; null gives no directives. */
    public static CacheControl parse(String header) {
        CacheControl result = new CacheControl();
        if (header == null) {
            return result;
        }
        for (String part : header.split(",")) {
            // Directives are trimmed and lowercased in a fixed locale, so "Max-Age=60" and "
            // no-store" still match.
            String directive = part.trim().toLowerCase(java.util.Locale.US);
            if (directive.equals("no-store")) {
                result.noStore = true;
            } else if (directive.equals("private") || directive.startsWith("private=")) {
                result.isPrivate = true;
            } else if (directive.equals("public")) {
                result.isPublic = true;
            } else if (directive.startsWith("max-age=")) {
                try {
                    // Quotes are stripped, so max-age="60" gives 60; with repeated max-age
                    // directives the last one wins.
                    result.maxAgeSeconds = Integer.parseInt(directive.substring(8).replace("\"", "").trim());
                } catch (NumberFormatException e) {
                    // A value such as max-age=abc resets to -1, dropping any earlier max-age.
                    result.maxAgeSeconds = -1;
                }
            }
        }
        return result;
    }
}
