package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.draravel.omnia.model.Genre;
import com.draravel.omnia.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * A genre menu action: reads the genre's songs off the main thread, then plays them (0), plays
 * them next (1), adds them to a playlist (2), queues them (3) or asks to delete them (4; the
 * dialog's button goes to DialogClickListener type 17, which deletes through owner's fragment).
 */
public class GenreActionCallback extends AsyncTask<Void, Void, List<Song>> {
    public final GenreAdapter owner;
    public final Context context;
    public final Genre genre;
    public final int action;

    public GenreActionCallback(GenreAdapter owner, Context context, Genre genre, int action) {
        this.owner = owner;
        this.context = context;
        this.genre = genre;
        this.action = action;
    }

    @Override
    public List<Song> doInBackground(Void... voids) {
        try {
            return new ArrayList<Song>(MusicLibrary.INSTANCE.getGenreSongs(context, genre));
        } catch (Throwable e) {
            Logger2.reportException(e);
            return null;
        }
    }

    @Override
    public void onPostExecute(List<Song> songs) {
        MediaActions.run(context, genre != null ? genre.name : null, songs, action, new DialogClickListener(17, this));
    }
}
