package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a list of library items (albums, artists) shown in one layout. Subclasses bind an
 * item with bindItem or onBindViewHolder(holder, item); the list can be swapped with setItems.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> items;

    public BaseRecyclerAdapter(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The layout one item is inflated from. */
    public abstract int getLayoutId();

    public abstract VH createHolder(View view);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, getItem(position));
    }

    public void bindItem(VH holder, T item) {
        onBindViewHolder(holder, item);
    }

    public void onBindViewHolder(VH holder, T item) {
    }

    /** What every row shares: the more button gets its icon in the row's secondary colour. */
    public void bindCommon(AlbumViewHolder holder, T item) {
        if (holder.moreButton != null && holder.title != null) {
            holder.moreButton.setImageDrawable(AppHelper.tintDrawable(DrawableIds.ic_more_24dp,
                    holder.title.getCurrentTextColor(), holder.itemView.getContext()));
        }
    }
}
