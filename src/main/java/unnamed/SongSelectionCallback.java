package unnamed;

import android.app.Activity;

import com.draravel.omnia.model.Song;

import java.util.List;

/**
 * What a song list tells its row binder about selection and removal: the songs a multi-selection
 * action removed (updateSongs), a redraw of the selection marks, and the whole list.
 */
public abstract class SongSelectionCallback {
    public final Activity activity;

    public SongSelectionCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void updateSongs(List<Song> toUpdate);

    public abstract void refreshSelectionState();

    public abstract List<Song> getAllSongs();
}
