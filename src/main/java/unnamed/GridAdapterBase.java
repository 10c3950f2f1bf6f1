package unnamed;

import android.view.View;

import java.util.List;

/**
 * Album/artist adapter of the grid mode: one card (layout card) per item.
 */
public abstract class GridAdapterBase<T> extends BaseRecyclerAdapter<T, AlbumViewHolder> {
    public GridAdapterBase(List<T> items) {
        super(items);
    }

    @Override
    public int getLayoutId() {
        return com.draravel.omnia.R.layout.card;
    }

    @Override
    public AlbumViewHolder createHolder(View view) {
        return new AlbumViewHolder(view);
    }
}
