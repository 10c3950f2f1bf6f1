package unnamed;

import android.view.View;

import java.util.List;

/**
 * Album/artist adapter of the list mode: one row (layout song) per item.
 */
public abstract class GridAdapterBase<T> extends BaseRecyclerAdapter<T, GridViewHolder> {
    public GridAdapterBase(List<T> items) {
        super(items);
    }

    @Override
    public int getLayoutId() {
        return com.draravel.omnia.R.layout.song;
    }

    @Override
    public GridViewHolder createHolder(View view) {
        return new GridViewHolder(view);
    }
}
