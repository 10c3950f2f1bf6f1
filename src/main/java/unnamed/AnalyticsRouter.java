package unnamed;

import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The service side of the copied Firebase measurement code: the metadata and conditional user
 * properties of each app id, and the tasks waiting until it is initialized.
 */
public final class AnalyticsRouter {
    public final ConfigHolder config;
    public boolean initialized;
    public final HashMap<String, zzo> appMetadata = new HashMap<>();
    public final HashMap<String, List<zzad>> conditionalProperties = new HashMap<>();
    /** Tasks waiting to run on the worker; null until the first one is queued. */
    public List<Runnable> pendingTasks;

    public AnalyticsRouter(ConfigHolder config) {
        this.config = config;
    }

    public void ensureInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    public ConfigScope getWorker() {
        return this.config.scheduler;
    }

    /** The metadata of the app, or null when none is loaded. */
    public zzo loadAppMetadata(String appId) {
        return this.appMetadata.get(appId);
    }

    public void saveConditionalProperty(zzad property, zzo metadata) {
        List<zzad> properties = this.conditionalProperties.get(property.j);
        if (properties == null) {
            properties = new ArrayList<>();
            this.conditionalProperties.put(property.j, properties);
        }
        properties.remove(property);
        properties.add(property);
    }

    public void removeConditionalProperty(zzad property, zzo metadata) {
        List<zzad> properties = this.conditionalProperties.get(property.j);
        if (properties != null) {
            properties.remove(property);
        }
    }

    /**
     * Runs the waiting tasks in order, on the worker, once initialized; tasks queued while they
     * run are run too.
     */
    public void drainPendingTasks() {
        getWorker().checkOnWorkerThread();
        if (!this.initialized || this.pendingTasks == null) {
            return;
        }
        while (!this.pendingTasks.isEmpty()) {
            this.pendingTasks.remove(0).run();
        }
    }
}
