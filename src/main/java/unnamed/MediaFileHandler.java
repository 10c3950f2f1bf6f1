package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Writes changes into a media file (path). When the file cannot be written in place, FileUtils
 * copies it to the cache, the handler writes the copy (onFileCopied), and the copy is put back
 * through the volume's document tree.
 */
public abstract class MediaFileHandler extends ArtworkCallbackTarget {
    public MediaFileHandler(String path) {
        super(path);
    }

    public abstract void write(File file) throws IOException, DocumentException, StorageException;

    public final void process(File file) throws IOException, DocumentException, StorageException {
        write(file);
    }

    @Override
    public void onFileCopied(File file) throws IOException, ExternalException, StorageException {
        try {
            write(file);
        } catch (DocumentException e) {
            throw new ExternalException("Cannot write " + file, e);
        }
    }
}
