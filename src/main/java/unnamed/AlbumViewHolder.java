package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row or card of an album or artist (layouts card and song). Callers name the same views in
 * several ways: the more button is also card, the second line artist/subtitle/albumCount, the
 * third line count/detail/songCount, the picture artwork/image, and the panel tinted from the
 * artwork paletteView/artworkView/infoPanel. Views missing from a layout stay null.
 */
public class AlbumViewHolder extends RecyclerView.ViewHolder {
    public final ImageView moreButton;
    public final ImageView card;
    public final TextView title;
    public final TextView artist;
    public final TextView subtitle;
    public final TextView albumCount;
    public final TextView count;
    public final TextView detail;
    public final TextView songCount;
    public final ImageView artwork;
    public final ImageView image;
    public final View paletteView;
    public final View artworkView;
    public final View infoPanel;

    public AlbumViewHolder(View view) {
        super(view);
        moreButton = view.findViewById(ViewIds.button);
        card = moreButton;
        title = view.findViewById(ViewIds.text1);
        artist = view.findViewById(ViewIds.text2);
        subtitle = artist;
        albumCount = artist;
        count = view.findViewById(ViewIds.text3);
        detail = count;
        songCount = count;
        ImageView picture = view.findViewById(ViewIds.image);
        if (picture == null) {
            picture = view.findViewById(ViewIds.icon);
        }
        artwork = picture;
        image = picture;
        paletteView = view.findViewById(ViewIds.info);
        artworkView = paletteView;
        infoPanel = paletteView;
    }
}
