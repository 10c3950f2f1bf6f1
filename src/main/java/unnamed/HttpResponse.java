package unnamed;

import android.util.ArrayMap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * One response of the local media/artwork HTTP server (ServerConnectionHandler sends it): status
 * line, content type, extra headers and a body of dataLength bytes read from data.
 */
public final class HttpResponse {
    public String status;
    public String mimeType;
    public InputStream data;
    public long dataLength;
    public final ArrayMap<String, String> header = new ArrayMap<>(0);
    /** 0 for the artwork server's responses, 1 for the media server's. */
    public final int kind;

    /** A text body (UTF-8), e.g. an error message; an empty text sends no body. */
    public HttpResponse(String status, String mimeType, String text, int offset, int kind) {
        this.status = status;
        this.mimeType = mimeType;
        byte[] bytes = text == null ? new byte[0] : text.substring(Math.min(offset, text.length())).getBytes(StandardCharsets.UTF_8);
        this.data = new ByteArrayInputStream(bytes);
        this.dataLength = bytes.length;
        this.kind = kind;
    }

    public HttpResponse(String status, String mimeType, InputStream data, long dataLength) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
        this.dataLength = dataLength;
        this.kind = 1;
    }

    public HttpResponse(String mimeType, InputStream data, long dataLength) {
        this("200 OK", mimeType, data, dataLength);
    }

    public void addHeader(String name, String value) {
        header.put(name, value);
    }
}
