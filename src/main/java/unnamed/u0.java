package unnamed;

import android.content.Context;

/**
 * Library (transport runtime): holds the application context (j) the providers are built from.
 */
public final class u0 {
    public final Context j;

    public u0(Context j) {
        this.j = j;
    }
}
