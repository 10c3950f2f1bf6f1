package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.model.Artist;

import java.util.ArrayList;
import java.util.List;

/**
 * "Artist" entry of an item menu: finds the library artist of the given name off the main thread
 * and opens its detail screen. The source tells where the name came from: 1 an album's album
 * artist (looked up among album artists), any other value a song's artist.
 */
public class AlbumArtistLookupTask extends AsyncTask<Void, Void, Artist> {
    public final Object owner;
    public final Context context;
    public final String name;
    public final int source;

    public AlbumArtistLookupTask(Object owner, Context context, String name, int source) {
        this.owner = owner;
        this.context = context;
        this.name = name;
        this.source = source;
    }

    public AlbumArtistLookupTask(Context context, String name, int source) {
        this(null, context, name, source);
    }

    @Override
    public Artist doInBackground(Void... voids) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            List<Artist> artists = new ArrayList<Artist>(MusicLibrary.INSTANCE.getArtists(context, source == 1));
            for (Artist artist : artists) {
                if (artist != null && name.equalsIgnoreCase(artist.name)) {
                    return artist;
                }
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
        return null;
    }

    @Override
    public void onPostExecute(Artist artist) {
        Context activity = AppUtils.getActivity(context);
        if (!(activity instanceof MainActivity) || ((MainActivity) activity).isFinishing()) {
            return;
        }
        if (artist == null) {
            Toast.makeText(activity, StringResources.unknown_artist, Toast.LENGTH_SHORT).show();
            return;
        }
        onLoaded(artist);
    }

    /** The artist was found: its detail screen is opened. */
    public void onLoaded(Artist artist) {
        new ArtistOpenListener(context, artist).onClick(null);
    }
}
