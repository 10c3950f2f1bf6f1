package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Picks the song files of a library scan and reports the scan's progress to its task. Kind 5 is
 * the one MainActivity gives MediaScanTask; the owner is that task.
 */
public final class MediaFilter implements FileFilter {
    public final int kind;
    public final Object owner;

    public MediaFilter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** Files whose extension a tag reader handles; folders and other files are refused. */
    @Override
    public boolean accept(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot <= 0 || dot == name.length() - 1) {
            return false;
        }
        return MediaScanUtils.isSongExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** True once the scan was cancelled, so the walk stops. */
    public boolean isCancelled() {
        if (owner instanceof MediaScanTask) {
            MediaScanTask task = (MediaScanTask) owner;
            return task.cancelled || task.isCancelled();
        }
        return false;
    }

    /** The file being read now, shown in the scan panel's second line. */
    public void onFile(String path) {
        if (owner instanceof MediaScanTask) {
            MediaScanTask.publishScanProgress((MediaScanTask) owner, new String[]{"file", path});
        }
    }

    public void onMessage(String message) {
        if (owner instanceof MediaScanTask) {
            MediaScanTask.publishScanMessage((MediaScanTask) owner, new String[]{"message", message});
        }
    }

    /** Songs were saved: the shown list reloads. */
    public void onRefresh() {
        if (owner instanceof MediaScanTask) {
            MediaScanTask.publishScanRefresh((MediaScanTask) owner, new String[]{"refresh"});
        }
    }
}
