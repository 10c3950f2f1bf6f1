package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The downloaded images kept on disk (ArtworkLoader's "picasso-cache" folder), keyed by the md5
 * of the URL.
 */
public final class DiskCache {
    public final DiskStore store;

    public DiskCache(File directory, long maxSize) {
        this.store = new DiskStore(directory, maxSize);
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
