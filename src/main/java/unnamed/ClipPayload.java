/*
 * Exposes a clip's description, payload, two URIs and a release call.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipPayload {
    ClipDescription getClipDescription();

    Object getPayload();

    Uri getUri();

    void release();

    Uri getTargetUri();
}
