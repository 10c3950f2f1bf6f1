/*
 * Both public calls go through execute. It opens an HttpURLConnection with timeouts, applies the
 * caller's headers, writes a form body when one is given, and reads a 2xx response as UTF-8 text.
 * get adds the encoded params to the URL query, and request sends them as a url-encoded POST body.
 * Non-2xx statuses and any thrown error are logged and turned into null, so callers must handle
 * null. The connection is disconnected on every path.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Plain HTTP calls of the online artwork/info services; the body comes back as text, or null on failure. */
public final class HttpUtil {
    /**
     * Applied separately to connecting and to reading.
     */
    private static final int TIMEOUT_MS = 15000;

    private HttpUtil() {
    }

    /** GET url with the params added to its query. */
    public static String get(String url, Map<String, String> params, Map<String, String> headers) {
        String query = encode(params);
        if (!query.isEmpty()) {
            // Uses "&" when the URL already has a query, so "x?a=1" with {b:2} becomes
            // "x?a=1&b=2"; an empty query leaves the URL unchanged.
            url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
        }
        return execute(url, "GET", null, headers);
    }

    /** POST the params to url as a form. */
    public static String request(String url, Map<String, String> params, Map<String, String> headers) {
        // Null or empty params still produce a non-null empty form, so a POST always writes a
        // body, zero bytes long in that case.
        return execute(url, "POST", encode(params), headers);
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                    // A null value is sent as "key=" with nothing after it.
                    if (entry.getValue() != null) {
                        sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                }
            } catch (java.io.UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this checked exception is only rethrown as an
                // unchecked one.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    private static String execute(String url, String method, String form, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Only POST passes a form; GET passes null and sends no body.
            if (form != null) {
                byte[] body = form.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Fixed-length streaming sends Content-Length up front instead of buffering the
                // body.
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // An error status returns null before the body is read; only the host goes to the log,
            // not the query.
            if (code < 200 || code >= 300) {
                Logger2.logWarning("HTTP " + code + " for " + method + " " + connection.getURL().getHost());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Throwable ex) {
            // Malformed URLs, timeouts and read errors all end up here and give null.
            Logger2.logError("HTTP " + method + " failed", ex);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
