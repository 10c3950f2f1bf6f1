package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * A request built by a RequestBuilder from its data uri, flags and extras.
 */
public final class Request {
    public final Uri data;
    public final int flags;
    public final Bundle extras;

    public Request(Uri data, int flags, Bundle extras) {
        this.data = data;
        this.flags = flags;
        this.extras = extras;
    }
}
