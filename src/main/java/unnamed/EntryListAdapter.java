package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter with one row per entry of items (songs, albums, artists, genres). Loaders swap
 * items and call notifyDataSetChanged.
 */
public abstract class EntryListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List items;

    public EntryListAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
