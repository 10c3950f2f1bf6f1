package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Ends the transition of view in container once its animation is over, then tells callback.
 */
public final class TransitionEndTask {
    public interface Callback {
        void onComplete();
    }

    public final ViewGroup container;
    public final View view;
    public final Callback callback;

    public TransitionEndTask(ViewGroup container, View view, Callback callback) {
        this.container = container;
        this.view = view;
        this.callback = callback;
    }
}
