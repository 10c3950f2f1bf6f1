/*
 * Receives binder transactions and hands events to a MeasurementEventListener. Code 1 unmarshals
 * an event and forwards it through onEvent. Code 2 replies with the listener's identity hash, the
 * same value getHandlerId returns. Any other code returns false without writing a reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public final class EventHandlerStub
extends BinderStub
implements EventHandler {
    public final MeasurementEventListener handler;

    public EventHandlerStub(MeasurementEventListener handler) {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
        this.handler = handler;
    }

    @Override
    public final int getHandlerId() {
        return System.identityHashCode(this.handler);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            // Uses the listener's identity, not this stub's, so every stub wrapping the same
            // listener reports the same id.
            int handlerId = System.identityHashCode(this.handler);
            reply.writeNoException();
            reply.writeInt(handlerId);
            return true;
        }
        // Fields are read in the order the sender wrote them: two strings, a typed Bundle, then a
        // long.
        String origin = data.readString();
        String name = data.readString();
        Bundle bundle = (Bundle) ParcelUtils.readTyped(data, Bundle.CREATOR);
        long timestamp = data.readLong();
        ParcelUtils.enforceNoDataAvail(data);
        this.onEvent(timestamp, origin, name, bundle);
        reply.writeNoException();
        return true;
    }

    @Override
    public final void onEvent(long timestamp, String origin, String name, Bundle bundle) {
        this.handler.onEvent(timestamp, origin, name, bundle);
    }
}
