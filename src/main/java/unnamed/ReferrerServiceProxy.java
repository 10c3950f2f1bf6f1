/*
 * Wraps a remote binder under the interface descriptor of the Play Store install referrer service.
 */
package unnamed;

import android.os.IBinder;

public final class ReferrerServiceProxy extends BinderProxyBase implements ReferrerService {
    public ReferrerServiceProxy(IBinder remote) {
        super(remote, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService", 0);
    }
}
