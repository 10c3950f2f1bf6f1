/*
 * Holds a key and the file behind it. getInputStream opens the file lazily and returns the same
 * stream on later calls until close. close closes that stream and clears it, so the next call
 * opens a fresh one.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A readable entry of the disk store; close it when done.
 */
public final class StoreSnapshot implements Closeable {
    public final String key;
    public final File file;
    private InputStream stream;

    StoreSnapshot(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public final InputStream getInputStream() throws IOException {
        if (stream == null) {
            stream = new FileInputStream(file);
        }
        return stream;
    }

    public final long length() {
        return file.length();
    }

    @Override
    public void close() {
        if (stream != null) {
            try {
                // A failed close is ignored, and the field is still cleared.
                stream.close();
            } catch (IOException ignored) {
            }
            stream = null;
        }
    }
}
