// A stand-in for the online services the app calls (Last.fm ws.audioscrobbler.com, Spotify
// accounts.spotify.com / api.spotify.com and its image host i.scdn.co): those servers cannot be
// reached here. It is a small HTTPS server answering the calls the code makes with the JSON the
// code parses (Last.fm's track calls from the request, as Last.fm answers them), and serving one
// picture. Runs and tests point the JVM's name lookup at it (a hosts file through
// -Djdk.net.hosts.file) and trust its certificate; the URLs in the app stay as they are.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;

/**
 * Serves HTTPS through one handler that chooses its answer by Host header and path, after logging
 * each request to requests so that requestsWith can inspect it later. Query and form-body
 * parameters are merged, and the body wins on a clash. The token endpoint records a random UUID
 * token, and a search is served only with a recorded Bearer token. Any exception becomes a 500
 * carrying the exception text.
 */
public final class OnlineServices {
    /** The host names this server answers for. */
    public static final String[] HOSTS = {"ws.audioscrobbler.com", "accounts.spotify.com", "api.spotify.com", "i.scdn.co"};

    /** Every request served, as "METHOD host path?query" followed by " body" for a form. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final HttpsServer server;
    public final byte[] picture;
    /** Last.fm's answers to the track.* calls, in order. */
    public final List<JSONObject> trackAnswers = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** Access tokens handed out by the token endpoint; a search must carry one. */
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());

    public OnlineServices(InetSocketAddress address, SSLContext tls, byte[] picture) throws IOException {
        this.picture = picture;
        server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Requests seen whose text contains the given part. */
    public List<String> requestsWith(String part) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (String r : requests) {
                if (r.contains(part)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.indexOf(':') > 0) {
                host = host.substring(0, host.indexOf(':'));
            }
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body = read(exchange.getRequestBody());
            requests.add(exchange.getRequestMethod() + " " + host + path + (query == null ? "" : "?" + query)
                    + (body.isEmpty() ? "" : " " + body));
            Map<String, String> params = parse(query);
            params.putAll(parse(body));
            if ("i.scdn.co".equals(host) && path.startsWith("/image/")) {
                send(exchange, 200, "image/png", picture);
            } else if ("accounts.spotify.com".equals(host) && path.equals("/api/token")) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                send(exchange, 200, new JSONObject().put("access_token", token).put("token_type", "Bearer")
                        .put("expires_in", 3600));
            } else if ("api.spotify.com".equals(host) && path.equals("/v1/search")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                // Recorded tokens never expire here, although the answer states expires_in 3600;
                // Spotify rejects a token once that time has passed.
                if (auth == null || !tokens.contains(auth.replace("Bearer ", ""))) {
                    send(exchange, 401, new JSONObject().put("error", new JSONObject().put("status", 401)));
                    return;
                }
                send(exchange, 200, spotifySearch(params.get("type"), params.get("q")));
            } else if ("ws.audioscrobbler.com".equals(host) && path.equals("/2.0/")) {
                send(exchange, 200, lastFm(params));
            } else {
                send(exchange, 404, new JSONObject().put("error", 404));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The picture's URL on the image host for a searched name. */
    public static String pictureUrl(String name) {
        return "https://i.scdn.co/image/" + Integer.toHexString(name.hashCode());
    }

    private JSONObject spotifySearch(String type, String q) throws Exception {
        // Every search gives exactly one item, named after the query, with a fixed popularity and
        // one image, where Spotify returns ranked matches.
        JSONArray images = new JSONArray().put(new JSONObject().put("url", pictureUrl(q)).put("width", 640).put("height", 640));
        JSONObject item = new JSONObject().put("name", q).put("popularity", 50).put("images", images);
        String key = "album".equals(type) ? "albums" : "artists";
        return new JSONObject().put(key, new JSONObject().put("items", new JSONArray().put(item)).put("total", 1));
    }

    private JSONObject lastFm(Map<String, String> params) throws Exception {
        String method = params.get("method");
        if (method == null) {
            return new JSONObject().put("error", 3).put("message", "Invalid Method");
        }
        if (method.startsWith("track.")) {
            JSONObject answer = track(method, params);
            trackAnswers.add(answer);
            return answer;
        }
        // Any non-track method, including an unknown one, gets info for any name here, where
        // Last.fm answers an error.
        String kind = method.startsWith("album.") ? "album" : "artist";
        String name = params.get(kind);
        JSONArray images = new JSONArray().put(new JSONObject().put("size", "extralarge")
                .put("#text", pictureUrl(String.valueOf(name))));
        JSONObject info = new JSONObject().put("name", name).put("image", images)
                .put("mbid", UUID.nameUUIDFromBytes(String.valueOf(name).getBytes(StandardCharsets.UTF_8)).toString());
        if ("album".equals(kind)) {
            info.put("artist", params.get("artist"));
        }
        return new JSONObject().put(kind, info);
    }

    /** track.updateNowPlaying and track.scrobble: what was received echoed, or error 6 for a call lacking what it needs. */
    private static JSONObject track(String method, Map<String, String> params) throws Exception {
        boolean scrobble = method.equals("track.scrobble");
        if (!scrobble && !method.equals("track.updateNowPlaying")) {
            return new JSONObject().put("error", 3).put("message", "Invalid Method - No method with that name in this package");
        }
        // No api_key, session key or api_sig is checked here, unlike Last.fm, which rejects write
        // calls without a valid signature.
        if (params.get("track") == null || params.get("artist") == null || scrobble && params.get("timestamp") == null) {
            return new JSONObject().put("error", 6).put("message", "Invalid parameters - Your request is missing a required parameter");
        }
        // A scrobble more than 14 days old is ignored.
        boolean old = scrobble && Long.parseLong(params.get("timestamp")) < System.currentTimeMillis() / 1000 - 14 * 86400;
        JSONObject item = new JSONObject().put("ignoredMessage", new JSONObject().put("code", old ? "3" : "0")
                .put("#text", old ? "Timestamp too old" : ""));
        for (String key : new String[]{"track", "artist", "album", "albumArtist"}) {
            String value = params.get(key);
            item.put(key, new JSONObject().put("corrected", "0").put("#text", value == null ? "" : value));
        }
        if (!scrobble) {
            return new JSONObject().put("nowplaying", item);
        }
        JSONObject attr = new JSONObject().put("accepted", old ? 0 : 1).put("ignored", old ? 1 : 0);
        return new JSONObject().put("scrobbles", new JSONObject().put("scrobble", item.put("timestamp", params.get("timestamp")))
                .put("@attr", attr));
    }

    private static Map<String, String> parse(String text) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, JSONObject json) throws IOException {
        send(exchange, code, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
