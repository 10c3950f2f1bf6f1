package unnamed;

import java.util.concurrent.Callable;

/**
 * A storage volume as listed to the user: its path and description, and a value about it that is
 * slow to get (read from source once, off the main thread, then kept in cached).
 */
public final class StorageVolume2 {
    public final String path;
    public final String description;
    public final Callable source;
    public volatile Object cached;

    public StorageVolume2(String path, String description, Callable source) {
        this.path = path;
        this.description = description;
        this.source = source;
    }

    /**
     * Reads the value; null when there is no source or reading it fails (the failure is logged).
     */
    public static Object load(Callable source) {
        if (source == null) {
            return null;
        }
        try {
            return source.call();
        } catch (Exception e) {
            Logger2.reportException(e);
            return null;
        }
    }
}
