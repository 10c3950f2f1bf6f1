/*
 * Listener for a panel's state changes and its transition progress.
 */
package unnamed;

import android.view.View;

public interface ViewTransitionCallback {
    void onStateChange(View panel, PanelState previousState, PanelState newState);

    void onTransition(View panel, float progress);
}
