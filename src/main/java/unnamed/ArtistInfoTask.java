package unnamed;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.model.Artist;

import java.lang.ref.WeakReference;

/**
 * Finds the current song's artist in the library and shows its picture in the drawer header.
 * Runs with the artist name, trimmed after a separator; the activity is held weakly.
 */
public final class ArtistInfoTask extends AsyncTask<String, Void, Artist> {
    public final WeakReference<MainActivity> activityRef;

    public ArtistInfoTask(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected final Artist doInBackground(String... names) {
        MainActivity activity = activityRef.get();
        if (activity == null || names.length == 0) {
            return null;
        }
        return MusicLibrary.INSTANCE.findArtist(activity, names[0]);
    }

    @Override
    protected final void onPostExecute(Artist artist) {
        MainActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.currentArtist = artist;
        if (activity.artistAvatarView != null) {
            Drawable placeholder = AppHelper.tintDrawable(DrawableIds.img_artist, -7829368, activity);
            if (artist != null) {
                activity.artworkLoader.loadArtist(artist, activity.artistAvatarView, placeholder, true, false, true);
            } else {
                activity.artistAvatarView.setImageDrawable(placeholder);
            }
        }
    }
}
