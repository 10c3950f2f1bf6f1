/*
 * Binds to the Cast remote display service through ScopedClient. It supplies the service
 * descriptor, the start action and a minimum version. It turns the bound IBinder into a proxy for
 * that descriptor.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CastRemoteDisplayClient extends ScopedClient {
    @Override // unnamed.ScopedClient
    public final int getMinApkVersion() {
        // Minimum version value passed back to ScopedClient.
        return 12451000;
    }

    @Override // unnamed.ScopedClient
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives a null interface instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        // If the binder lives in the same process, queryLocalInterface returns the existing
        // object, so no proxy is created.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.remote_display.ICastRemoteDisplayService");
        // An existing CastRemoteDisplayServiceProxy is reused. Otherwise the raw binder is wrapped
        // in a new proxy bound to the same descriptor.
        return queryLocalInterface instanceof CastRemoteDisplayServiceProxy ? (CastRemoteDisplayServiceProxy) queryLocalInterface : new CastRemoteDisplayServiceProxy(iBinder, "com.google.android.gms.cast.remote_display.ICastRemoteDisplayService", 1);
    }

    @Override // unnamed.ScopedClient
    public final String getServiceDescriptor() {
        return "com.google.android.gms.cast.remote_display.ICastRemoteDisplayService";
    }

    @Override // unnamed.ScopedClient
    public final String getStartServiceAction() {
        return "com.google.android.gms.cast.remote_display.service.START";
    }

    public CastRemoteDisplayClient(Context context, Looper looper, int i, ClientArgs clientArgs, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener, int i2) {
        super(context, looper, i, clientArgs, connectionCallbacks, connectionFailedListener, i2);
    }
}
