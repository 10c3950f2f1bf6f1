package unnamed;

import android.widget.TextView;

/** Holds the text view a text helper works on. */
public final class Qk {
    public final TextView view;

    public Qk(TextView view) {
        this.view = view;
    }
}
