/*
 * Serves one HTTP connection per instance: the constructor starts a daemon thread whose run method
 * reads the request once, parses it with readRequest and builds a response for either media (songs
 * by id, with byte ranges and on-demand FLAC transcoding) or album and artist artwork. The
 * response builders return HttpResponse objects carrying a status, MIME type, headers and a
 * length-bounded body stream, which sendDataResponse or sendResponse2 write out as HTTP/1.0.
 * Artwork is looked up through the service's loader first, then local files, then remote URLs,
 * with bundled drawables as the fallback. Errors go through sendError, which writes a plain-text
 * reply and throws InterruptedException so that run closes the socket.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASSenc;
import com.un4seen.bass.BASSenc_FLAC;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Handles a single HTTP request of the music server (mode 1) or the artwork server (mode 0)
 * on its own daemon thread.
 */
public final class ServerConnectionHandler implements Runnable {

    /**
     * Chunk size for copying response bodies; each copy step reads at most this many bytes from
     * the body stream.
     */
    private static final int BUFFER_SIZE = 16384;
    /**
     * Weak so that a pending request does not keep the service reachable; get() can return null
     * once the service is gone, which most lookups below check before using it as a Context.
     */
    public final WeakReference<MusicService> serviceRef;
    public final Socket socket;
    /**
     * Any value other than 1 takes the artwork path in the constructor and run, while sendError
     * picks the media writer for anything other than 0.
     */
    public final int mode; // 1 = media, 0 = artwork

    /**
     * Plain-text 404 used by the artwork paths; fileNotFoundResponse differs only in the last
     * constructor argument and is used by the media paths.
     */
    public static HttpResponse notFoundResponse() {
        return new HttpResponse("404 Not Found", "text/plain", "Error 404, file not found.", 0, 0);
    }

    public static HttpResponse fileNotFoundResponse() {
        return new HttpResponse("404 Not Found", "text/plain", "Error 404, file not found.", 0, 1);
    }

    /**
     * Encodes the bitmap as a PNG at quality 100 into memory, so the body length is known up front
     * and sent as Content-Length. With recycle true the bitmap is recycled in the finally block,
     * after its bytes were copied or after a failure; in this class true is passed only for
     * bitmaps decoded here, never for the loader's.
     */
    public static HttpResponse bitmapResponse(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            HttpResponse httpResponse = new HttpResponse("image/png", new ByteArrayInputStream(bytes), bytes.length);
            httpResponse.header.put("Content-Length", bytes.length + "");
            return httpResponse;
        } catch (Exception e) {
            Logger2.reportException(e);
            return notFoundResponse();
        } finally {
            if (recycle) bitmap.recycle();
        }
    }

    /**
     * Sends a whole file, with the MIME type guessed from the path and defaulting to
     * application/octet-stream; a missing file gives 404 and a failure to open it gives 403.
     */
    public static HttpResponse fileResponse(String path) {
        File file = new File(path);
        if (!file.exists()) return notFoundResponse();
        String mimeType = AppUtils.getMimeType(path, "application/octet-stream");
        long fileLength = file.length();
        try {
            final HttpResponse r = new HttpResponse(mimeType, new FileInputStream(file), fileLength);
            r.header.put("Content-Length", fileLength + "");
            return r;
        } catch (IOException e) {
            return new HttpResponse("403 Forbidden", "text/plain", "FORBIDDEN: Reading file failed.", 0, 0);
        }
    }

    /**
     * Produces 206 for a satisfiable range, 416 when the start is past the end, 304 when
     * If-None-Match matches, and otherwise 200 with the whole file. Header lookups use lowercase
     * names because readRequest lowercases them.
     */
    public static HttpResponse rangeFileResponse(String path, ArrayMap<String, String> headers) {
        File file = new File(path);
        if (!file.exists()) return fileNotFoundResponse();
        String r;
        String etag;
        boolean etagMatch;
        boolean ifRangeMatch;
        String mimeType = AppUtils.getMimeType(path, "application/octet-stream");
        long start = 0;
        long end = -1;
        // r keeps the raw Range value; after this block r != null only means a Range header was
        // present, whatever its form.
        r = headers.get("range");
        if (r != null && r.startsWith("bytes=")) {
            r = r.substring("bytes=".length());
            int minus = r.indexOf('-');
            // minus > 0 requires digits before the dash, so a suffix form such as "bytes=-500"
            // leaves start 0 and end -1. For "bytes=200-" start is set to 200 before parsing the
            // empty end throws, so end stays -1, meaning to the end of the file.
            if (minus > 0) {
                try {
                    start = Long.parseLong(r.substring(0, minus));
                    end = Long.parseLong(r.substring(minus + 1));
                } catch (NumberFormatException ignore) {
                }
            }
        }

        // Calculate ETag
        etag = Integer.toHexString((file.getAbsolutePath() + file.lastModified() + "" +
                file.length()).hashCode());
        // If-Range: the range only applies while the ETag still matches
        String ifRange = headers.get("if-range");
        // The ETag is the hex hash of path, modification time and length joined together, so it
        // changes when the file is rewritten or touched; an If-Range with any other value makes
        // the range ignored and the full file sent.
        ifRangeMatch = ifRange == null || etag.equals(ifRange);
        // If-None-Match
        String ifNoneMatch = headers.get("if-none-match");
        // "*" or an exact ETag counts as not modified; a comma-separated list of tags is compared
        // as one whole string.
        etagMatch = ifNoneMatch != null && ("*".equals(ifNoneMatch) || ifNoneMatch.equals(etag));
        long fileLen = file.length();
        try {
            // A range is served only when If-Range matches, a Range header exists and the start
            // lies inside the file.
            if (ifRangeMatch && r != null && start >= 0 && start < fileLen) {
                if (etagMatch) {
                    // range request that matches current etag
                    // should be returned to client as HTTP_NOT_MODIFIED.
                    final HttpResponse res = new HttpResponse("304 Not Modified",
                            mimeType, "", 0, 1);
                    res.addHeader("ETag", etag);
                    return res;
                } else {
                    // A missing or too-large end is clamped to the last byte. With fileLen 1000,
                    // "bytes=200-" gives end 999, newLen 800 and Content-Range "bytes
                    // 200-999/1000"; "bytes=200-499" gives newLen 300.
                    if (end < 0 || end >= fileLen) {
                        end = fileLen - 1;
                    }
                    long newLen = end - start + 1;
                    // An end below start drops the length to zero, so an empty 206 body is sent.
                    if (newLen < 0) {
                        newLen = 0;
                    }
                    // Skipping positions the stream at start, and newLen bounds how many bytes
                    // sendDataResponse copies from there.
                    final FileInputStream fis = new FileInputStream(file);
                    if (start > 0) {
                        // noinspection ResultOfMethodCallIgnored
                        fis.skip(start);
                    }
                    final HttpResponse res = new HttpResponse("206 Partial Content",
                            mimeType, fis, newLen);
                    res.addHeader("Accept-Ranges", "bytes");
                    res.addHeader("Content-Length", newLen + "");
                    res.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + fileLen);
                    res.addHeader("ETag", etag);
                    return res;
                }

            } else if (ifRangeMatch && r != null && start >= fileLen) {
                // return the size of the file
                // 4xx responses are not trumped by if-none-match
                final HttpResponse res = new HttpResponse(
                        "416 Requested Range Not Satisfiable", "text/plain", "", 0, 1);
                res.addHeader("Content-Range", "bytes */" + fileLen);
                res.addHeader("ETag", etag);
                return res;
            } else if (r == null && etagMatch) {
                // full-file-fetch request
                // would return entire file
                // respond with not-modified
                HttpResponse res = new HttpResponse("304 Not Modified", mimeType, "",
                        0, 1);
                res.addHeader("ETag", etag);
                return res;
            } else if (!ifRangeMatch && etagMatch) {
                // respond with not-modified
                HttpResponse res = new HttpResponse("304 Not Modified", mimeType, "",
                        0, 1);
                res.addHeader("ETag", etag);
                return res;
            } else {
                final HttpResponse res = new HttpResponse("200 OK", mimeType,
                        new FileInputStream(file), fileLen);
                res.addHeader("Content-Length", fileLen + "");
                res.addHeader("ETag", etag);
                return res;
            }
        } catch (IOException ioe) {
            // Opening the file failed after the existence check had passed.
            return new HttpResponse("403 Forbidden", "text/plain",
                    "FORBIDDEN: Reading file failed.", 0, 1);
        }
    }

    /**
     * media is "album%^%artist" as decoded by artworkResponse; index > 0 rejects an empty album
     * name, and a missing separator goes straight to the default album drawable. The album part is
     * compared trimmed against Album.name and the artist part against Album.folder, taking the
     * first match in library order.
     */
    public HttpResponse albumArtworkResponse(String media) {
        int index = media.indexOf("%^%");
        if (index > 0) {
            String album = media.substring(0, index);
            String artist = media.substring(index + 3);
            album = album == null ? null : album.trim();
            Album a = null;
            Context context = serviceRef.get();
            if (context != null) {
                ArrayList<Album> albums = MusicLibrary.INSTANCE.getAlbums(context, false);
                for (int i = 0; i < albums.size(); i++) {
                    Album candidate = albums.get(i);
                    if (AppUtils.equalsTrimmed(album, candidate.name)
                            && AppUtils.equalsTrimmed(artist, candidate.folder)) {
                        a = candidate;
                        break;
                    }
                }
            }
            // No matching album, or no service to search with, gives the bundled default album
            // image.
            if (a == null) return resourceImageResponse(DrawableIds.auto_album);

            // Sources are tried in order: the loader's bitmap, the album's local art file, a
            // remote URL fetched synchronously on this thread, and finally a redirect to that URL.
            ArtworkLoader artworkLoader =
                    serviceRef.get() == null ? null : serviceRef.get().artworkLoader;
            if (artworkLoader != null) {
                Bitmap bitmap = artworkLoader.getAlbumBitmap(a, true);
                // The loader's bitmap is sent with recycle false so it is not recycled here.
                if (bitmap != null) return bitmapResponse(bitmap, false);
            }
            if (a.artPath != null) return fileResponse(a.artPath);

            // An explicit artworkUrl wins over the path ArtworkLoader derives for the album; only
            // values starting with "http" are fetched.
            String resolved = a.artworkUrl != null ? a.artworkUrl : ArtworkLoader.getAlbumArtworkPath(a);
            if (resolved != null && resolved.startsWith("http")) {
                Bitmap bitmap = ArtworkLoader.loadBitmapSync(resolved);
                if (bitmap != null) return bitmapResponse(bitmap, true);
                // When fetching here failed but downloads are allowed, the client gets a 301 to
                // the remote URL with a small HTML link as body, so it can load the image itself.
                if (artworkLoader != null && artworkLoader.isDownloadAllowed(true)) {
                    HttpResponse res;
                    String redirectJson = "<html><body>Redirected: " +
                            "<a href=\"" +
                            resolved +
                            "\">" +
                            resolved +
                            "</a>" +
                            "</body></html>";
                    res = new HttpResponse("301 Moved Permanently",
                            "text/html",
                            redirectJson,
                            0, 0);
                    res.header.put("Location", resolved);
                    return res;
                }
            }
        }
        // Also reached when the remote fetch failed and downloads are not allowed, or when the URL
        // is not http.
        return resourceImageResponse(DrawableIds.auto_album);
    }

    /**
     * Same fallback chain as albumArtworkResponse, keyed by the decoded artist name and ending at
     * the default artist drawable.
     */
    public HttpResponse artistArtworkResponse(String media) {
        Artist artist = MusicLibrary.INSTANCE.findArtist(serviceRef.get(), media);
        if (artist == null) return resourceImageResponse(DrawableIds.auto_artist);


        ArtworkLoader artworkLoader = serviceRef.get() == null ? null : serviceRef.get().artworkLoader;
        if (artworkLoader != null) {
            Bitmap bitmap = artworkLoader.getArtistBitmap(artist, true);
            if (bitmap != null) return bitmapResponse(bitmap, false);
        }
        if (artist.artworkPath != null) {
            return fileResponse(artist.artworkPath);
        }

        // Only the artist's own imageUrl is tried as a remote source; no path is derived as it is
        // for albums.
        String resolved = artist.imageUrl;
        if (resolved != null && resolved.startsWith("http")) {
            Bitmap bitmap = ArtworkLoader.loadBitmapSync(resolved);
            if (bitmap != null) return bitmapResponse(bitmap, true);
            if (artworkLoader != null && artworkLoader.isDownloadAllowed(true)) {
                HttpResponse res;
                String redirectJson = "<html><body>Redirected: " +
                        "<a href=\"" +
                        resolved +
                        "\">" +
                        resolved +
                        "</a>" +
                        "</body></html>";
                res = new HttpResponse("301 Moved Permanently",
                        "text/html",
                        redirectJson,
                        0, 0);
                res.header.put("Location", resolved);
                return res;
            }
        }
        return resourceImageResponse(DrawableIds.auto_artist);
    }

    /**
     * Sends the notification icon raw resource as the fallback image for /artwork/ song requests;
     * a zero length or any failure opening the resource gives 404.
     */
    public HttpResponse notificationIconResponse() {
        try {
            Context ctxt = serviceRef.get();
            if (ctxt == null) return fileNotFoundResponse();
            AssetFileDescriptor afd = ctxt.getResources().openRawResourceFd(DrawableIds.img_notify);
            long len = afd.getLength();
            if (len > 0) {
                final HttpResponse httpResponse =
                        new HttpResponse("200 OK", "image/png", afd.createInputStream(), len);
                httpResponse.addHeader("Content-Length", len + "");
                return httpResponse;
            }
        } catch (Exception e) {
            Logger2.reportException(e);
        }
        return fileNotFoundResponse();
    }

    /**
     * Like notificationIconResponse but for any resource id and without an explicit status; used
     * for the default album and artist images.
     */
    public HttpResponse resourceImageResponse(int resourceId) {
        try {
            Context ctxt = serviceRef.get();
            if (ctxt == null) return notFoundResponse();
            AssetFileDescriptor afd = ctxt.getResources().openRawResourceFd
                    (resourceId);
            long len = afd.getLength();
            if (len > 0) {
                HttpResponse httpResponse =
                        new HttpResponse("image/png", afd.createInputStream(), len);
                httpResponse.header.put("Content-Length", len + "");
                return httpResponse;
            }
        } catch (Exception e) {
            Logger2.reportException(e);
        }
        return notFoundResponse();
    }

    /**
     * The last path segment is taken as the song id, so "/music/abc" and "/x/abc" both look up
     * "abc", but only the /music/ and /artwork/ prefixes produce content. Unknown ids, a missing
     * service and other prefixes get 404.
     */
    public HttpResponse mediaResponse(String uri, ArrayMap<String, String> headers) {
        String media;

        int index = uri.lastIndexOf('/');
        if (index >= 0) media = uri.substring(index + 1);
        else media = uri;
        final MusicService service = serviceRef.get() != null ? serviceRef.get() : null;
        Song song = service != null ? service.findSongById(media) : null;
        if (song != null) {
            // Files whose extension is in the served set are streamed unchanged with range
            // support.
            if (uri.startsWith("/music/")) { // /music/song_id/***
                String ext = AppUtils.getExtension(song.path);
                if (!TextUtils.isEmpty(ext) && MediaHttpServer.servedExtensions.contains(ext)) {
                    return rangeFileResponse(song.path, headers);
                }
                // unrecognized extension, serve a cached FLAC copy of the file
                String flacPath = null;
                Context context = serviceRef.get();
                String filePath = song.path;
                if (!TextUtils.isEmpty(filePath) && context != null) {
                    String name;
                    // The cache name is the hex MD5 of the source path, so every request for the
                    // same path reuses the same "<md5>.flac". MD5 is required on every Java
                    // platform, so the AssertionError marks a state that cannot occur.
                    try {
                        byte[] symbol = MessageDigest.getInstance("MD5").digest(
                                filePath.getBytes(StandardCharsets.UTF_8));
                        name = HexEncoder.encode(symbol).asString();
                    } catch (NoSuchAlgorithmException err) {
                        throw new AssertionError(err);
                    }

                    // getExternalCacheDir returns null when external storage is unavailable; then
                    // no FLAC is produced and the request gets 404.
                    File tmpDir = context.getExternalCacheDir();
                    if (tmpDir != null) {
                        File symbol = new File(tmpDir, StringUtils.concat(name, ".flac"));
                        // A cached copy is reused with its modification time set to now; otherwise
                        // a fresh one is encoded.
                        if (symbol.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            symbol.setLastModified(System.currentTimeMillis());
                            flacPath = symbol.getPath();
                        } else {
                            // Opens the source as a decode-only stream and attaches a FLAC encoder
                            // writing to a .part file named with the thread id, so two threads
                            // transcoding the same song write separate files.
                            int wav = BASS.BASS_StreamCreateFile(filePath, 0L, 0L, BASS.BASS_STREAM_DECODE);
                            File part = new File(tmpDir, name + "." + Thread.currentThread().getId() + ".part");
                            BASSenc_FLAC.BASS_Encode_FLAC_StartFile(wav, null, 262144, part.getPath());
                            // decoding the stream drives the encoder
                            while (BASS.BASS_ChannelIsActive(wav) != 0) {
                                // Each pass pulls up to 64 KiB of decoded audio, which the encoder
                                // consumes; the buffer contents themselves are discarded.
                                ByteBuffer buffer = ByteBuffer.allocateDirect(65536);
                                BASS.BASS_ChannelGetData(wav, buffer, buffer.capacity());
                            }
                            // The encoder is stopped before the stream is freed so the .part file
                            // is complete before it is renamed.
                            BASSenc.BASS_Encode_Stop(wav);
                            BASS.BASS_ChannelStop(wav);
                            BASS.BASS_StreamFree(wav);
                            //noinspection ResultOfMethodCallIgnored
                            part.renameTo(symbol);
                            // The .flac name appears only through the rename after encoding ends,
                            // so the exists() check above sees only finished transcodes.
                            flacPath = symbol.getPath();
                        }
                    }
                }
                if (flacPath != null) {
                    return rangeFileResponse(flacPath, headers);
                }
                return fileNotFoundResponse();
            } else if (uri.startsWith("/artwork/")) { // /artwork/song_id/***
                final MusicService service2 = serviceRef.get() != null ? serviceRef.get() : null;
                ArtworkLoader artworkLoader = service2 == null ? null : service2.artworkLoader;
                Album a = MusicLibrary.INSTANCE.findAlbum(serviceRef.get(), song);
                if (a == null) return notificationIconResponse();
                if (a.artPath != null) return rangeFileResponse(a.artPath, headers);
                if (artworkLoader != null && artworkLoader.isDownloadAllowed(true)) {
                    String resolved = artworkLoader.resolveAlbumArtwork(a, true);
                    if (resolved != null && resolved.startsWith("http")) {
                        HttpResponse res;
                        String redirectJson = "<html><body>Redirected: " +
                                "<a href=\"" +
                                resolved +
                                "\">" +
                                resolved +
                                "</a>" +
                                "</body></html>";
                        res = new HttpResponse("301 Moved Permanently",
                                "text/html",
                                redirectJson,
                                0, 1);
                        res.addHeader("Location", resolved);
                        return res;
                    }
                }
                return notificationIconResponse();
            }
        }
        return fileNotFoundResponse();
    }

    /**
     * Handles paths such as "/album/<hex>_<suffix>": the last segment is cut at the first
     * underscore, hex-decoded into the lookup key and dispatched by the /album/ or /artist/
     * prefix. Invalid hex is logged and, like any other prefix, answered with 404.
     */
    public HttpResponse artworkResponse(String uri) {
        int index = uri.lastIndexOf('/');
        String media;
        if (index >= 0) {
            media = uri.substring(index + 1);
        } else {
            media = uri;
        }
        index = media.indexOf('_');
        if (index >= 0) media = media.substring(0, index);
        try {
            media = AppHelper.hexToString(media);
            if (uri.startsWith("/album/")) {
                return albumArtworkResponse(media);
            } else if (uri.startsWith("/artist/")) {
                return artistArtworkResponse(media);
            }
        } catch (IOException e) {
            String arg = StringUtils.concat("Illegal artwork media hex: ", media);
            Logger2.logError(arg, null);
        }

        return notFoundResponse();
    }

    /**
     * Fills headers and returns the decoded URI, or null when the input is empty. Malformed
     * request lines and read errors go through sendError, which replies and throws
     * InterruptedException, so nothing after them in this method runs.
     */
    public final String readRequest(BufferedReader reader, ArrayMap<String, String> headers)
            throws InterruptedException {
        String result = null;
        try {
            String line = reader.readLine();
            if (line != null) {
                StringTokenizer tokenizer = new StringTokenizer(line);
                if (!tokenizer.hasMoreTokens())
                    sendError("400 Bad Request", "BAD REQUEST: Syntax error.");
                String method = tokenizer.nextToken();
                if (!tokenizer.hasMoreTokens())
                    sendError("400 Bad Request", "BAD REQUEST: Missing URI for request: "
                            + method);
                String uri = null;
                boolean hasProtocol = false;
                // Tokens between the method and the first "HTTP/1." token are joined with single
                // spaces, so "GET /a b HTTP/1.1" yields "/a b".
                while (tokenizer.hasMoreTokens()) {
                    String current = tokenizer.nextToken();
                    if (current != null && current.startsWith("HTTP/1.")) {
                        hasProtocol = true;
                        break;
                    }
                    if (uri == null) uri = current;
                    else uri += (" " + current);
                }
                // Percent-escapes are decoded only after joining, so an encoded space and a raw
                // one end up alike.
                uri = Uri.decode(uri);
                // Headers are read only when a protocol token was found; a bare "GET /x" line
                // returns the URI with no headers.
                if (hasProtocol) {
                    String current = reader.readLine();
                    while (current != null && current.trim().length() > 0) {
                        int p = current.indexOf(':');
                        // Names are trimmed and lowercased so lookups such as "range" work
                        // whatever the client's casing; a line without a colon is skipped and a
                        // repeated name keeps its last value.
                        if (p >= 0) headers.put(current.substring(0, p).trim().toLowerCase(),
                                current.substring(p + 1).trim());
                        current = reader.readLine();
                    }
                }
                result = uri;
            }
        } catch (IOException e) {
            sendError("500 Internal Server Error", "SERVER INTERNAL ERROR: IOException: "
                    + e.getMessage());
        }
        return result;
    }

    /**
     * Creating an instance is enough to handle the connection, since the constructor starts the
     * worker thread. Fields are assigned before start() so the new thread sees them, and the
     * daemon flag keeps these threads from holding the process open; the modes differ only in the
     * thread name, with count numbering the request.
     */
    public ServerConnectionHandler(MusicService service, Socket socket,
                                   long count, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.socket = socket;
                final String cause = "Music Server Request Processor (#" + count + ")";
                serviceRef = new WeakReference<>(service);
                Thread musicThread = new Thread(this, cause);
                musicThread.setDaemon(true);
                musicThread.start();
                break;
            case 0:
            default: {
                this.socket = socket;
                String origin = "Artwork Server Request Processor (#" + count + ")";
                serviceRef = new WeakReference<>(service);
                Thread artworkThread = new Thread(this, origin);
                artworkThread.setDaemon(true);
                artworkThread.start();
            }
        }
    }

    // Sends the error response, then aborts the request.
    public final void sendError(String status, String message) throws InterruptedException {
        // Mode 0 writes through sendResponse2 and every other mode through sendDataResponse; the
        // throw that follows unwinds readRequest or run, whose handler closes the socket.
        switch (mode) {
            case 0:
                sendResponse2(new HttpResponse(status, "text/plain", message, 0, 0));
                break;
            default:
            case 1: {
                sendDataResponse(new HttpResponse(status, "text/plain", message, 0, 1));
                break;
            }
        }

        // Thrown on every call, so callers never continue after an error reply.
        throw new InterruptedException();
    }

    /**
     * Writes an HTTP/1.0 status line, Content-Type, each header and a blank line, then copies at
     * most dataLength body bytes in BUFFER_SIZE chunks, stopping early if the stream ends.
     * Content-Length is sent only when the response carries it as a header.
     */
    public void sendDataResponse(HttpResponse response) {
        InputStream data = response.data;
        OutputStream outputStream = null;
        String status = response.status;
        ArrayMap<String, String> header = response.header;
        String mimeType = response.mimeType;
        try {
            if (status == null) {
                // A null status throws an Error that the catch below absorbs, so nothing is
                // written and the streams are just closed.
                throw new Error("sendResponse(): Status can't be null.");
            }

            outputStream = this.socket.getOutputStream();
            PrintWriter pw = new PrintWriter(outputStream);
            pw.print("HTTP/1.0 " + status + " \r\n");

            if (mimeType != null) {
                pw.print("Content-Type: " + mimeType + "\r\n");
            }

            if (header != null) {
                for (String key : header.keySet()) {
                    String value = header.get(key);
                    pw.print(key + ": " + value + "\r\n");
                }
            }

            pw.print("\r\n");
            pw.flush();

            if (data != null) {
                long pending;
                pending = response.dataLength;
                while (pending > 0L) {
                    byte[] buff = new byte[BUFFER_SIZE];
                    // The read size is the smaller of the chunk size and what remains, so the int
                    // cast cannot overflow; a 40000-byte body is read as 16384, 16384 and 7232
                    // bytes.
                    int read = data.read(buff, 0, (int) ((pending > BUFFER_SIZE) ? BUFFER_SIZE : pending));
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buff, 0, read);
                    outputStream.flush();
                    pending -= read;
                }
            }
            outputStream.flush();
        } catch (Throwable t) {
            FileUtils.closeQuietly(outputStream, data);
            return;
        }
        FileUtils.closeQuietly(outputStream, data);
    }

    /**
     * Same wire format and copying as sendDataResponse; used for artwork responses and for mode-0
     * errors.
     */
    public void sendResponse2(HttpResponse response) {
        InputStream data = response.data;
        OutputStream outputStream = null;
        String status = response.status;
        ArrayMap<String, String> header = response.header;
        String mimeType = response.mimeType;
        try {
            if (status == null) {
                throw new Error("sendResponse(): Status can't be null.");
            }

            outputStream = this.socket.getOutputStream();
            PrintWriter pw = new PrintWriter(outputStream);
            pw.print("HTTP/1.0 " + status + " \r\n");

            if (mimeType != null) {
                pw.print("Content-Type: " + mimeType + "\r\n");
            }

            if (header != null) {
                for (String key : header.keySet()) {
                    String value = header.get(key);
                    pw.print(key + ": " + value + "\r\n");
                }
            }

            pw.print("\r\n");
            pw.flush();

            if (data != null) {
                long pending;
                pending = response.dataLength;
                while (pending > 0L) {
                    byte[] buff = new byte[BUFFER_SIZE];
                    int read = data.read(buff, 0, (int) ((pending > BUFFER_SIZE) ? BUFFER_SIZE : pending));
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buff, 0, read);
                    outputStream.flush();
                    pending -= read;
                }
            }
            outputStream.flush();
        } catch (Throwable t) {
            FileUtils.closeQuietly(outputStream, data);
            return;
        }
        FileUtils.closeQuietly(outputStream, data);
    }

    /**
     * Parses only what a single read of up to 8192 bytes returns, so request data beyond that read
     * is not seen. Mode 0 answers artwork and discards the headers; other modes answer media and
     * pass the headers on for Range and ETag conditions.
     */
    @Override
    public final void run() {
        InputStream is = null;
        try {
            switch (mode) {
                case 0:
                    is = socket.getInputStream();
                    if (is == null) break;

                    byte[] buffer = new byte[8192];
                    int c = is.read(buffer, 0, 8192);
                    if (c <= 0) break;

                    ByteArrayInputStream data;
                    data = new ByteArrayInputStream(buffer, 0, c);
                    BufferedReader reader;
                    reader = new BufferedReader(new InputStreamReader(data));
                    String uri = readRequest(reader, new ArrayMap<String, String>(0));
                    if (uri != null) {
                        HttpResponse resp = artworkResponse(uri);
                        sendResponse2(resp);
                    }
                    break;
                default:
                    is = socket.getInputStream();
                    if (is == null) break;

                    byte[] buffer2 = new byte[8192];
                    int c2 = is.read(buffer2, 0, 8192);
                    if (c2 <= 0) break;

                    ByteArrayInputStream requestData;
                    requestData = new ByteArrayInputStream(buffer2, 0, c2);
                    BufferedReader requestReader;
                    requestReader = new BufferedReader(new InputStreamReader(requestData));
                    ArrayMap<String, String> headers2 = new ArrayMap<>(0);
                    String uri2 = readRequest(requestReader, headers2);
                    if (uri2 != null) {
                        HttpResponse streamResp = mediaResponse(uri2, headers2);
                        sendDataResponse(streamResp);
                    }
                    break;
            }
        } catch (IOException e) {
            // An IOException gets a 500 reply; sendError then throws, and the inner catch closes
            // the input stream and socket.
            try {
                sendError("500 Internal Server Error",
                        "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
            } catch (Throwable t) {
                FileUtils.closeQuietly(is);
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
        } catch (InterruptedException e) {
            // Thrown by sendError after it already replied, so only cleanup remains.
            FileUtils.closeQuietly(is);
            if (socket != null) {
                try {
                    socket.close();
                } catch (Throwable ignored) {
                }
            }
            return;
        } catch (Throwable thrown) {
            // Any other failure, such as a runtime exception while building a response, is
            // answered with 500 the same way.
            try {
                sendError("500 Internal Server Error",
                        "SERVER INTERNAL ERROR: Exception: " + thrown.getMessage());
            } catch (Throwable t) {
                FileUtils.closeQuietly(is);
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
        }
        // Normal completion closes the input stream and the socket; the response writer has
        // already closed the output side.
        FileUtils.closeQuietly(is);
        if (socket != null) {
            try {
                socket.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
