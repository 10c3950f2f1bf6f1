/*
 * Loads the songs of one folder, optionally including subfolders, through MusicLibrary, and hands
 * the list to a subclass via onFoldersLoaded. The context is held only weakly, so a task that is
 * still pending does not keep it alive. If the context has been collected, doInBackground returns
 * null, and onPostExecute then skips the callback.
 */
package unnamed;

import android.content.Context;

import com.draravel.omnia.model.Folder;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class FolderLoadTask extends AsyncLoadTask {
    public final WeakReference contextRef;
    public final Folder folder;
    public final boolean recursive;

    public FolderLoadTask(Context context, Folder folder, boolean recursive) {
        super(9);
        this.contextRef = new WeakReference(context);
        this.folder = folder;
        this.recursive = recursive;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // A null context means the owner is gone, so the load is abandoned without touching
        // MusicLibrary.
        Context context = (Context) this.contextRef.get();
        if (context == null) {
            return null;
        }
        return MusicLibrary.INSTANCE.getFolderSongs(context, this.folder, this.recursive);
    }

    public abstract void onFoldersLoaded(List list);

    @Override
    public final void onPostExecute(Object o) {
        List list = (List) o;
        if (list != null) {
            onFoldersLoaded(list);
        }
    }
}
