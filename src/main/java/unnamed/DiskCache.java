package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The downloaded images kept on disk (ArtworkLoader's "picasso-cache" folder), keyed by the md5
 * of the URL.
 */
public final class DiskCache {
    public final DiskStore store;

    /** Set once the store is open, and when closed; TaskRunnable3 kind 15 cleans only between. */
    public boolean initialized = true;
    public boolean closed;
    public boolean trimFailed;
    public boolean rebuildFailed;
    /** Operations since the last cleanup that made the index grow without adding an entry. */
    public int redundantOpCount;
    public FrameWriter journalWriter;

    public DiskCache(File directory, long maxSize) {
        this.store = new DiskStore(directory, maxSize);
    }

    public void trimToSize() throws IOException {
        store.trimToSize();
    }

    public boolean journalRebuildRequired() {
        return redundantOpCount >= 2000;
    }

    /**
     * The store keeps no journal file: rebuilding drops the partial (.tmp) files left by writes
     * that stopped more than a minute ago.
     */
    public void rebuildJournal() throws IOException {
        File[] files = store.directory.listFiles();
        if (files == null) {
            throw new IOException("Cannot list " + store.directory);
        }
        for (File file : files) {
            if (file.getName().endsWith(".tmp") && System.currentTimeMillis() - file.lastModified() > 60000L) {
                file.delete();
            }
        }
        redundantOpCount = 0;
    }

    public static String keyFor(WebUrl url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.url.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
