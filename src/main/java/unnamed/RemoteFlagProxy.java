/*
 * Client-side binder proxy that asks a remote service for a boolean flag with transaction code 7.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteFlagProxy extends BinderProxyBase implements RemoteFlagInterface {
    public RemoteFlagProxy(IBinder binder, String str, int i) {
        super(binder, str, i);
    }

    @Override // unnamed.RemoteFlagInterface
    public final boolean getFlag() throws RemoteException {
        Parcel reply = transactForReply(newDataParcel(), 7);
        // The reply carries the flag as an int, and any nonzero value means true; the reply parcel
        // is recycled after reading.
        boolean flag = reply.readInt() != 0;
        reply.recycle();
        return flag;
    }
}
