package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * What a library scan walks into: folders, audio files and playlists, but nothing once the scan
 * has been cancelled. kind says who runs the scan (5: MainActivity's library scan).
 */
public final class MediaFilter implements FileFilter {
    public final int kind;
    public final MediaScanTask task;

    public MediaFilter(int kind, MediaScanTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final boolean accept(File file) {
        if (task != null && task.cancelled) {
            return false;
        }
        if (file.isDirectory()) {
            return !file.getName().startsWith(".");
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
        return TagReader.EXTENSIONS.contains(extension) || "mp3".equals(extension) || "m4a".equals(extension)
                || "aac".equals(extension) || "wma".equals(extension) || "ape".equals(extension)
                || "m3u".equals(extension) || "m3u8".equals(extension) || "pls".equals(extension)
                || "wpl".equals(extension);
    }
}
