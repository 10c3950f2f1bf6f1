package unnamed;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;

/**
 * Hands a browse list built off the main thread (MediaLoadTask folders, MediaListTask lists) to the
 * media browser's detached result.
 */
public final class FolderCallback {
    public final MediaBrowserServiceCompat.Result result;

    public FolderCallback(MediaBrowserServiceCompat.Result result) {
        this.result = result;
    }

    public void deliverResults(ArrayList items) {
        result.sendResult(items);
    }

    public void onFoldersLoaded(ArrayList items) {
        deliverResults(items);
    }
}
