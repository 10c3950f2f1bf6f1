package unnamed;

import android.view.View;

/** A ValueSource measured from the button it belongs to (MultiHolder's fill-parent sizes fall back to it). */
public abstract class ButtonSize implements ValueSource {
    public final View button;

    protected ButtonSize(View button) {
        this.button = button;
    }
}
