package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * The list shown in a drop-down popup. hoverResolver is the pending runnable that refreshes the
 * drawable state after a hover change.
 */
public class DropDownList extends ListView {
    public Runnable hoverResolver;

    public DropDownList(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        if (this.hoverResolver == null) {
            super.drawableStateChanged();
        }
    }
}
