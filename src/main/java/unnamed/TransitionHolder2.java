package unnamed;

import android.view.View;

/**
 * The view a translation transition moves, as the transition's values record it.
 */
public final class TransitionHolder2 {
    public final View view;

    public TransitionHolder2(View view) {
        this.view = view;
    }
}
