/*
 * Adapts an InputContentInfo to the ClipPayload interface, mapping its content URI, description
 * and link URI onto getUri, getClipDescription and getTargetUri, and handing out the wrapped
 * object itself through getPayload.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements ClipPayload {
    public final InputContentInfo inputContentInfo;

    public InputContentInfoWrapper(Object obj) {
        // obj must be an InputContentInfo, or the cast throws ClassCastException.
        this.inputContentInfo = (InputContentInfo) obj;
    }

    public InputContentInfoWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.inputContentInfo = new InputContentInfo(uri, clipDescription, uri2);
    }

    @Override
    public final Uri getUri() {
        return this.inputContentInfo.getContentUri();
    }

    @Override
    public final ClipDescription getClipDescription() {
        return this.inputContentInfo.getDescription();
    }

    @Override
    public final Uri getTargetUri() {
        return this.inputContentInfo.getLinkUri();
    }

    @Override
    public final void release() {
        // Releases the URI permission held through the wrapped InputContentInfo.
        this.inputContentInfo.releasePermission();
    }

    @Override
    public final Object getPayload() {
        return this.inputContentInfo;
    }
}
