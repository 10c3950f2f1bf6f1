package unnamed;

import android.view.View;

import com.draravel.omnia.fragment.QueueFragment;

/**
 * A play-queue row (layout queue_item): a song row with a drag handle for reordering.
 */
public final class QueueViewHolder extends SongViewHolder {
    public final QueueFragment fragment;
    public View dragHandle;

    public QueueViewHolder(QueueFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    public void bind(View view) {
        super.bind(view);
        dragHandle = view.findViewById(ViewIds.handle);
    }
}
