package unnamed;

import android.view.View;

/**
 * Holder of the one-line-per-item mode of the album and artist tabs (layout song); the same
 * views as AlbumViewHolder.
 */
public class ListViewHolder extends AlbumViewHolder {
    public ListViewHolder(View view) {
        super(view);
    }
}
