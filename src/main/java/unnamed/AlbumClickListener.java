/*
 * Turns a tap into a new screen on the back stack: the stored context is looked up through
 * AppUtils.getActivity, and the album travels to AlbumFragment as a parcelable argument.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.AlbumFragment;
import com.draravel.omnia.model.Album;

/**
 * Tap on an album: opens its detail screen (AlbumFragment, album under "data") when the context
 * is a MainActivity.
 */
public class AlbumClickListener implements View.OnClickListener {
    public final Context context;
    public final Album album;

    public AlbumClickListener(Context context, Album album) {
        this.context = context;
        this.album = album;
    }

    @Override
    public void onClick(View view) {
        Context activity = AppUtils.getActivity(context);
        // A null album, or a context that doesn't lead to MainActivity, makes the tap do nothing,
        // with no message shown.
        if (activity instanceof MainActivity && album != null) {
            AlbumFragment fragment = new AlbumFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", album);
            fragment.setArguments(bundle);
            ((MainActivity) activity).pushFragment(album.name, fragment);
        }
    }
}
