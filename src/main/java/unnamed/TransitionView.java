package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view that marks a child of another container as transitioning; PreDrawAction ends that
 * transition (container.endViewTransition(child)) on the next frame.
 */
public class TransitionView extends View {
    public ViewGroup container;
    public View transitioningChild;

    public TransitionView(Context context) {
        super(context);
    }
}
