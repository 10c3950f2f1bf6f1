package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.List;

/**
 * Check box rows of playlist backups (MediaItem) for PlaylistSelector's restore list: the
 * playlist name and the date of its backup file.
 */
public final class MediaAdapter extends SelectableListAdapter {
    public MediaAdapter(PlaylistSelector owner, Context context, List items) {
        super(owner, context, items);
    }

    @Override
    public final CharSequence getLabel(Object item) {
        MediaItem mediaItem = (MediaItem) item;
        return mediaItem.name + "\n" + DateUtils.formatDateTime(context, mediaItem.lastModified, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
