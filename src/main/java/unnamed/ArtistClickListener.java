package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.ArtistFragment;
import com.draravel.omnia.model.Artist;

/**
 * Opens an artist's page (ArtistFragment, the artist as argument "data") on MainActivity's
 * fragment stack. Other activities ignore the tap.
 */
public final class ArtistClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Artist artist;

    public ArtistClickListener(Activity activity, Artist artist) {
        this.activity = activity;
        this.artist = artist;
    }

    @Override
    public final void onClick(View view) {
        if (activity instanceof MainActivity && artist != null) {
            ArtistFragment fragment = new ArtistFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", artist);
            fragment.setArguments(bundle);
            ((MainActivity) activity).pushFragment(artist.name, fragment);
        }
    }
}
