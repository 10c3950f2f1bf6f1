package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row holder that looks its views up once, in bind, when it is made.
 */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {
    public ViewHolderBase(View view) {
        super(view);
        bind(view);
    }

    /** Finds the row's views in view. */
    public abstract void bind(View view);
}
