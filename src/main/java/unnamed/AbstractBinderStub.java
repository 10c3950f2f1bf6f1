/*
 * Base type for Binder objects that also serve as IInterface and RemoteBinderInterface.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class AbstractBinderStub extends Binder implements RemoteBinderInterface, IInterface {
    public static final int CODE_DEFAULT = 0;
}
