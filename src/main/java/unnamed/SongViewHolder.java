package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of one song row (layout song): artwork, title, artist, playing indicator, duration and
 * the menu button.
 */
public final class SongViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final View status;
    public final TextView detail;
    public final ImageView button;

    public SongViewHolder(View view) {
        super(view);
        icon = view.findViewById(ViewIds.icon);
        title = view.findViewById(ViewIds.text1);
        subtitle = view.findViewById(ViewIds.text2);
        status = view.findViewById(ViewIds.status);
        detail = view.findViewById(ViewIds.text3);
        button = view.findViewById(ViewIds.button);
    }
}
