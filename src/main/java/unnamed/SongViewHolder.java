package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one song row (layouts song and queue_item): artwork, title, artist, playing indicator,
 * duration and the menu button.
 */
public class SongViewHolder extends ViewHolderBase {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public View status;
    public TextView detail;
    public ImageView button;

    public SongViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(View view) {
        icon = view.findViewById(ViewIds.icon);
        title = view.findViewById(ViewIds.text1);
        subtitle = view.findViewById(ViewIds.text2);
        status = view.findViewById(ViewIds.status);
        detail = view.findViewById(ViewIds.text3);
        button = view.findViewById(ViewIds.button);
    }
}
