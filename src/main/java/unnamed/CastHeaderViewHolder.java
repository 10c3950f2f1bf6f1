/*
 * Holds a list row view and caches its header TextView, which is looked up by id once when the
 * holder is created.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class CastHeaderViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
{
    public final TextView headerName;
    
    public CastHeaderViewHolder(final View itemView) {
        super(itemView);
        this.headerName = (TextView)itemView.findViewById(androidx.mediarouter.R.id.mr_cast_header_name);
    }
}
