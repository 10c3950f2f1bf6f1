/*
 * Retryable task that makes one call on a connected measurement service, chosen by which
 * constructor built it. The Bundle constructor sets mode 1, which logs an event stamped with the
 * task's start wall time. The callback constructor sets mode 0, which requests user properties and
 * reports back to the callback. payload holds either the Bundle or the callback, so mode decides
 * how it is cast.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class ServiceCallTask extends RetryableTask
{
    public final ServiceConnector serviceHost;
    public final Object payload;
    public final String name;
    public final String origin;
    public final boolean flag;
    public final int mode;
    
    public ServiceCallTask(final ServiceConnector serviceHost, final String s, final String s2, final Bundle bundle, final boolean b) {
        super(serviceHost, true);
        this.mode = 1;
        this.serviceHost = serviceHost;
        this.name = s;
        this.origin = s2;
        this.payload = bundle;
        this.flag = b;
    }
    
    public ServiceCallTask(final ServiceConnector serviceHost, final String name, final String origin, final boolean flag, final EventCallback eventCallback) {
        super(serviceHost, true);
        this.mode = 0;
        this.serviceHost = serviceHost;
        this.name = name;
        this.origin = origin;
        this.flag = flag;
        this.payload = eventCallback;
    }
    
    @Override
    public final void execute() throws RemoteException {
        switch (this.mode) {
            default: {
                // The task's start wall time is passed as the event's time.
                final long startWallTime = this.startWallTime;
                final MeasurementService service = this.serviceHost.service;
                // The service reference is checked for null before any call is made on it.
                MediaScanUtils.checkNotNull(service);
                service.logEvent(this.name, this.origin, (Bundle)this.payload, this.flag, true, startWallTime);
                return;
            }
            case 0: {
                final MeasurementService service = this.serviceHost.service;
                MediaScanUtils.checkNotNull(service);
                service.getUserProperties(this.name, this.origin, this.flag, (EventCallback)this.payload);
                return;
            }
        }
    }
    
    @Override
    public void onFinished() {
        // Only mode 0 acts here, passing null to the callback's onResult; mode 1 does nothing when
        // finished.
        switch (this.mode) {
            case 0: {
                ((EventCallback)this.payload).onResult(null);
                return;
            }
            default: {
                return;
            }
        }
    }
}
