/*
 * Runs one of five measurement-service queries, chosen by a kind code, and hands the same callback
 * to the service. When the task finishes through onFinished, it answers that callback with null
 * instead. The connector's service field is read only when execute runs, so it must be bound by
 * then.
 */
package unnamed;

import android.os.RemoteException;

public final class EventCallbackTask extends RetryableTask {
    /**
     * Selects the query: 0 cached app instance id, 1 app id, 2 screen name, 3 event id, and any
     * other value screen class.
     */
    public final int kind;
    public final ServiceConnector client;
    public final EventCallback listener;

    public EventCallbackTask(ServiceConnector serviceConnector, EventCallback callback, int kind) {
        super(serviceConnector, true);
        this.kind = kind;
        this.client = serviceConnector;
        this.listener = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        switch(this.kind) {
        case 0: {
            MeasurementService service = this.client.service;
            // Fails fast when the connector has no bound service, rather than calling through a
            // null reference.
            MediaScanUtils.checkNotNull(service);
            service.getCachedAppInstanceId(this.listener);
            break;
        }
        case 1: {
            MeasurementService service = this.client.service;
            MediaScanUtils.checkNotNull(service);
            service.getGmpAppId(this.listener);
            break;
        }
        case 2: {
            MeasurementService service = this.client.service;
            MediaScanUtils.checkNotNull(service);
            service.getCurrentScreenName(this.listener);
            break;
        }
        case 3: {
            MeasurementService service = this.client.service;
            MediaScanUtils.checkNotNull(service);
            service.generateEventId(this.listener);
            break;
        }
        default: {
            MeasurementService service = this.client.service;
            MediaScanUtils.checkNotNull(service);
            service.getCurrentScreenClass(this.listener);
        }
        }

    }

    @Override
    public final void onFinished() {
        switch(this.kind) {
        case 0:
            // Every kind answers with null here, so the callback must accept a null result.
            this.listener.onResult(null);
            break;
        case 1:
            this.listener.onResult(null);
            break;
        case 2:
            this.listener.onResult(null);
            break;
        case 3:
            this.listener.onResult(null);
            break;
        default:
            this.listener.onResult(null);
        }

    }
}
