package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter with one row per entry of items, each row inflated from one layout. Subclasses
 * make the holder of a row and bind an entry to it.
 */
public abstract class MediaList extends RecyclerView.Adapter<ViewHolderBase> {
    public final int layoutId;
    public List items;

    public MediaList(int layoutId, List items) {
        this.layoutId = layoutId;
        this.items = items;
    }

    public abstract ViewHolderBase createViewHolder(View view);

    public abstract void bindViewHolder(ViewHolderBase holder, Object item);

    public final Object getItem(int position) {
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        bindViewHolder(holder, getItem(position));
    }
}
