/*
 * Defers one call that forwards a measurement payload to a connected MeasurementService, with the
 * payload type chosen by type: 0 sends a zznc, 1 sends a zzbg, and any other value sends a zzad.
 * At run time it checks that the ServiceClient still has a service, and logs and drops the data if
 * it does not. Otherwise it sends the payload with the app metadata, then calls afterServiceCall.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zznc;
import com.google.android.gms.measurement.internal.zzo;

public final class DeferredServiceCall implements Runnable {
    /**
     * Selects both the cast applied to payload and the discard message that is logged.
     */
    public final int type;
    public final ServiceClient service;
    public final zzo appMetadata;
    public final boolean flag;
    public final AbstractSafeParcelable payload;

    public DeferredServiceCall(ServiceClient serviceClient, zzo metadata, boolean z, AbstractSafeParcelable abstractSafeParcelable, int i) {
        this.type = i;
        this.service = serviceClient;
        this.appMetadata = metadata;
        this.flag = z;
        this.payload = abstractSafeParcelable;
    }

    /**
     * Always produces type 2 and keeps the first zzad as payload; the second zzad is not stored.
     */
    public DeferredServiceCall(ServiceClient serviceClient, zzo metadata, boolean z, zzad property, zzad unusedProperty) {
        this.type = 2;
        this.service = serviceClient;
        this.appMetadata = metadata;
        this.flag = z;
        this.payload = property;
    }

    @Override
    public final void run() {
        // Despite its name, this only records whether the payload is passed through or replaced by
        // null.
        boolean logEvent = false;

        switch (this.type) {
            case 0 :
                ServiceClient client = this.service;
                MeasurementService connected = client.service;
                // The service is read when run executes, not at construction, so a disconnect in
                // between leads to the discard message.
                if (connected == null) {
                    client.getLogger().error.log("Discarding data. Failed to set user property");
                    return;
                }
                // When flag is true, null is sent instead of the payload; when it is false, the
                // payload is sent as given.
                if(!flag) {
                    logEvent = true;
                }
                client.sendToService(connected, logEvent ? (zznc) payload : null, appMetadata);
                // Reached only after a send, because the discard path returns before it.
                client.afterServiceCall();
                return;
            case 1 :
                zzbg event = (zzbg) payload;
                ServiceClient eventClient = this.service;
                MeasurementService eventService = eventClient.service;
                if (eventService == null) {
                    eventClient.getLogger().error.log("Discarding data. Failed to send event to service");
                    return;
                }
                if(!flag) {
                    logEvent = true;
                }
                eventClient.sendToService(eventService, logEvent ? event : null, appMetadata);
                eventClient.afterServiceCall();
                return;
            // Every type other than 0 and 1 lands here, so an unknown type is handled like a
            // conditional user property and its payload is cast to zzad.
            default :
                ServiceClient propertyClient = this.service;
                MeasurementService propertyService = propertyClient.service;
                if (propertyService == null) {
                    propertyClient.getLogger().error.log("Discarding data. Failed to send conditional user property to service");
                    return;
                }
                if(!flag) {
                    logEvent = true;
                }
                propertyClient.sendToService(propertyService, logEvent ? (zzad) payload : null, appMetadata);
                propertyClient.afterServiceCall();
        }
    }
}
