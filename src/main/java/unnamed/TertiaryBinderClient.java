/*
 * Binder proxy that adds nothing to BinderProxyBase and passes its three constructor arguments
 * straight through.
 */
package unnamed;

import android.os.IBinder;

public final class TertiaryBinderClient extends BinderProxyBase {
    public TertiaryBinderClient(IBinder target, String transactionId, int maxRetries) {
        super(target, transactionId, maxRetries);
    }
}
