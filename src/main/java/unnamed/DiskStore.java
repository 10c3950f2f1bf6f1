package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Files in one folder, one per key, kept under a total size: when a new entry makes the folder
 * larger, the least recently used files are deleted first.
 */
public final class DiskStore {
    public final File directory;
    public final long maxSize;

    public DiskStore(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * The entry for key, or null when there is none.
     */
    public synchronized StoreSnapshot get(String key) {
        File file = new File(directory, key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return new StoreSnapshot(key, file);
    }

    /**
     * Copies the stream into the entry for key. The entry appears only once it is complete.
     */
    public StoreSnapshot put(String key, InputStream in) throws IOException {
        File tmp = new File(directory, key + ".tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            out.close();
            tmp.delete();
            throw e;
        }
        out.close();
        synchronized (this) {
            File file = new File(directory, key);
            if (file.exists()) {
                file.delete();
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                throw new IOException("Could not store " + key);
            }
            trimToSize();
            return new StoreSnapshot(key, file);
        }
    }

    public synchronized void remove(String key) {
        new File(directory, key).delete();
    }

    public synchronized void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0L;
        for (File file : files) {
            size += file.length();
        }
        if (size <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            size -= file.length();
            file.delete();
        }
    }
}
