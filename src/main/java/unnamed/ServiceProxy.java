/*
 * Wraps an IBinder with its descriptor and code through BinderProxyBase, typed as ItemKind.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends BinderProxyBase implements ItemKind {
    public ServiceProxy(IBinder delegate, String descriptor, int code) {
        super(delegate, descriptor, code);
    }
}
