package unnamed;

import android.view.View;

import java.util.List;

/**
 * Album/artist adapter of the list mode: one row (layout song) per item.
 */
public abstract class ListAdapterBase<T> extends BaseRecyclerAdapter<T, ListViewHolder> {
    public ListAdapterBase(List<T> items) {
        super(items);
    }

    @Override
    public int getLayoutId() {
        return com.draravel.omnia.R.layout.song;
    }

    @Override
    public ListViewHolder createHolder(View view) {
        return new ListViewHolder(view);
    }
}
