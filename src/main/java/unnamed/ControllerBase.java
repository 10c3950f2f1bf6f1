/*
 * Keeps the RemoteMediaClient of the CastSession passed to bind in target, or null when the
 * session is null, until unbind clears it. onAttach and onDetach are empty hooks for subclasses to
 * fill.
 */
package unnamed;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public abstract class ControllerBase {
    public RemoteMediaClient target;

    public void bind(CastSession controller) {
        RemoteMediaClient session;
        if (controller != null) {
            session = controller.getRemoteMediaClient();
        } else {
            session = null;
        }
        this.target = session;
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void unbind() {
        target = null;
    }
}
