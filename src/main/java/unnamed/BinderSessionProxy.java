/*
 * A binder proxy that passes its binder, descriptor and id unchanged to its base class.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSessionProxy extends BinderProxyBase implements GeneratedInterface {
    public BinderSessionProxy(IBinder binder, String descriptor, int id) {
        super(binder, descriptor, id);
    }
}
