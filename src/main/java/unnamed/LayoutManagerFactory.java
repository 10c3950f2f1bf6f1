package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout managers of the library tabs: a vertical grid of cards, or a vertical list.
 */
public final class LayoutManagerFactory {
    private LayoutManagerFactory() {
    }

    public static RecyclerView.LayoutManager createGrid(Context context, int columns) {
        return new GridLayoutManager(context, Math.max(1, columns));
    }

    public static RecyclerView.LayoutManager createList(Context context) {
        return new LinearLayoutManager(context);
    }
}
