package unnamed;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;

/**
 * Starts the app services that need Google Play services (MainActivity calls init only when they
 * are available): the cast framework, configured by CastOptionsProvider.
 */
public final class AppServices {
    private AppServices() {
    }

    public static void init(Context context) {
        CastContext.getSharedInstance(context);
    }
}
