/*
 * Passes a frame content velocity to a view, ignoring platforms that lack the method.
 */
package unnamed;

import android.view.View;

public abstract class FrameVelocityUtils {

    public static void applyFrameVelocity(View view, float velocity) {
        try {
            view.setFrameContentVelocity(velocity);
        } catch (LinkageError ignore) {
        }
    }

}
