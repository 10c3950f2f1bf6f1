package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * The client side of the copied Firebase measurement code's remote service. Calls made while no
 * service is attached wait in pendingCalls.
 */
public final class MeasurementServiceClient extends ConfiguredBase {
    public ServiceInfo service;
    public final ArrayList<Runnable> pendingCalls = new ArrayList<>();
    public long attachedAt;
    /** The consent settings changed since the service last got them. */
    public boolean consentChanged;

    public MeasurementServiceClient(ConfigHolder config) {
        super(config);
    }

    public boolean isConnected() {
        checkOnWorkerThread();
        return this.service != null;
    }

    public void onServiceAttached() {
        checkOnWorkerThread();
        this.attachedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Runs the calls that waited for the service, in the order they were made.
     */
    public void runPendingCalls() {
        checkOnWorkerThread();
        getLogger().verbose.logValue("Processing queued up service tasks", Integer.valueOf(this.pendingCalls.size()));
        ArrayList<Runnable> calls = new ArrayList<>(this.pendingCalls);
        this.pendingCalls.clear();
        for (Runnable call : calls) {
            call.run();
        }
    }

    /**
     * Marks the consent settings for sending; with dropPending the waiting calls, made under the
     * old settings, are dropped.
     */
    public void onConsentSettingsChanged(boolean dropPending) {
        checkOnWorkerThread();
        if (dropPending) {
            this.pendingCalls.clear();
        }
        this.consentChanged = true;
    }
}
