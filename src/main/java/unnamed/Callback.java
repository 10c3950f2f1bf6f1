package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Where a sliding view rests vertically when gone (ContextHelper overrides it; EmptyCallback keeps
 * the view's own translation).
 */
public interface Callback {
    default float getTranslationY(ViewGroup sceneRoot, View view) {
        return view.getTranslationY();
    }
}
