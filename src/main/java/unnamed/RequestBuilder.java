/*
 * Builds a Request once its data URI, flags and extras bundle have been set.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface RequestBuilder {
    Request build();

    void setData(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
