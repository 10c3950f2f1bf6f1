package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.draravel.omnia.model.Folder;
import com.draravel.omnia.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder menu action: reads the songs of the folder and its subfolders off the main thread, then
 * plays them (0), plays them next (1), adds them to a playlist (2), queues them (3) or asks to
 * delete them (4; the dialog's button goes to DialogClickListener type 16, which deletes through
 * owner's fragment).
 */
public class FolderActionCallback extends AsyncTask<Void, Void, List<Song>> {
    public final FolderAdapter2 owner;
    public final Context context;
    public final Folder folder;
    public final int action;

    public FolderActionCallback(FolderAdapter2 owner, Context context, Folder folder, int action) {
        this.owner = owner;
        this.context = context;
        this.folder = folder;
        this.action = action;
    }

    @Override
    public List<Song> doInBackground(Void... voids) {
        try {
            return new ArrayList<Song>(MusicLibrary.INSTANCE.getFolderSongs(context, folder, true));
        } catch (Throwable e) {
            Logger2.reportException(e);
            return null;
        }
    }

    @Override
    public void onPostExecute(List<Song> songs) {
        MediaActions.run(context, folder != null ? folder.name : null, songs, action, new DialogClickListener(16, this));
    }
}
