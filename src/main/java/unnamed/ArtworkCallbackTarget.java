package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

/**
 * Receiver of an artwork load or of a file copy. ArtworkLoader records in item the album or song
 * a request was started for, so a late answer for an item the receiver no longer shows can be
 * told apart; a copy job (FileUtils) names in path the file to copy and hears of the copy made.
 * Subclasses override only the callbacks they need.
 */
public abstract class ArtworkCallbackTarget {
    public Object item;
    public Object path;

    public ArtworkCallbackTarget() {
    }

    public ArtworkCallbackTarget(String path) {
        this.path = path;
    }

    public void onBitmapLoaded(Bitmap bitmap) {
    }

    public void onLoadFailed() {
    }

    /**
     * Told of the copy FileUtils made of path, before the copy is written back through the
     * document tree.
     */
    public void onFileCopied(File file) throws IOException, ExternalException, StorageException {
    }
}
