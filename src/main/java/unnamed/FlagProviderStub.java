/*
 * Binder server side of a flag lookup interface: onTransact unpacks each incoming call from a
 * Parcel, hands it to the FlagProviderImpl this object is, and writes the answer back. Code 1
 * passes a wrapped binder to init. Codes 2 to 5 read a key, a typed default and a trailing int,
 * and return a boolean, int, long or string. Each handled call writes the no-exception header
 * before its result, so the client reads both in that order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class FlagProviderStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 (0xFFFFFF, the top of the user transaction range) are system
        // transactions left to Binder; if Binder does not handle one, the switch reaches default
        // and returns false. User codes must carry this interface's descriptor, which
        // enforceInterface checks before any argument is read.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        FlagProvider flagProvider = (FlagProviderImpl) this;
        switch (code) {
            case 1:
                flagProvider.init(ObjectWrapperHelper.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 2:
                String readString = data.readString();
                // Reading the field makes sure FlagsHolder is initialized.
                int marker = FlagsHolder.MARKER;
                boolean defaultValue = false;
                // The boolean default travels as an int where any nonzero value means true; the
                // result goes back the same way, as 1 or 0.
                if (data.readInt() != 0) {
                    defaultValue = true;
                }
                int booleanFlagValue = flagProvider.getBooleanFlagValue(readString, defaultValue, data.readInt()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(booleanFlagValue);
                return true;
            case 3:
                // Java evaluates arguments left to right, so the reads follow wire order: key,
                // default, then the trailing int.
                int intFlagValue = flagProvider.getIntFlagValue(data.readString(), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(intFlagValue);
                return true;
            case 4:
                long longFlagValue = flagProvider.getLongFlagValue(data.readString(), data.readLong(), data.readInt());
                reply.writeNoException();
                reply.writeLong(longFlagValue);
                return true;
            case 5:
                String stringFlagValue = flagProvider.getStringFlagValue(data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeString(stringFlagValue);
                return true;
            default:
                return false;
        }
    }
}
