package unnamed;

import android.os.RemoteException;
import android.util.Log;

/**
 * Library switch class: kind 2 registers the wrapped listener with the measurement service.
 */
public final class T50 implements Runnable {
    public final Q50 measurement;
    public final N50 wrapper;
    public final int kind;

    public T50(Q50 measurement, N50 wrapper, int kind) {
        this.measurement = measurement;
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Without a connected service there is nothing to register with.
        if (measurement.h == null) {
            Log.w(measurement.a, "Failed to register event listener: no measurement service.");
            return;
        }
        try {
            measurement.h.registerOnMeasurementEventListener(wrapper);
        } catch (RemoteException e) {
            Log.w(measurement.a, "Failed to register event listener.", e);
        }
    }
}
