package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** A ghost view drawn in an overlay while a transition runs. */
public interface th {
    void setVisibility(int visibility);

    void f(ViewGroup group, View view);
}
