package unnamed;

import com.draravel.omnia.music.MusicService;

import java.io.File;

/**
 * The FLAC copies the Cast media server makes of files a receiver cannot play (see
 * ServerConnectionHandler: "<md5 of path>.flac" in the external cache folder).
 */
public final class FlacEncoder {

    /** Deletes the cached copies once casting ends. */
    public static void reset(MusicService service) {
        File dir = service.getExternalCacheDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".flac") && !file.delete()) {
                Logger2.logWarning("Can't delete " + file.getPath());
            }
        }
    }
}
