package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a list row that is not an item (a header or an empty-list message), with its view
 * type.
 */
public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public final int viewType;

    public FooterViewHolder(View view, int viewType) {
        super(view);
        this.viewType = viewType;
    }
}
