/*
 * Click handler bound to one artist: it resolves the hosting activity from the stored context
 * through AppUtils.getActivity and, only when that is a MainActivity, pushes a new ArtistFragment
 * carrying the artist, with a title taken from the artist's name.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.ArtistFragment;
import com.draravel.omnia.model.Artist;

/**
 * Tap on an artist: opens its detail screen (ArtistFragment, artist under "data") when the
 * context is a MainActivity.
 */
public class ArtistOpenListener implements View.OnClickListener {
    public final Context context;
    public final Artist artist;

    public ArtistOpenListener(Context context, Artist artist) {
        this.context = context;
        this.artist = artist;
    }

    @Override
    public void onClick(View view) {
        Context activity = AppUtils.getActivity(context);
        // Any other context, or a null artist, makes the tap do nothing.
        if (activity instanceof MainActivity && artist != null) {
            ArtistFragment fragment = new ArtistFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", artist);
            fragment.setArguments(bundle);
            // A null or empty name falls back to the localized unknown-artist string, so the
            // pushed page never gets a blank toolbar title.
            String title = TextUtils.isEmpty(artist.name) ? activity.getString(StringResources.unknown_artist) : artist.name;
            ((MainActivity) activity).pushFragment(title, fragment);
        }
    }
}
