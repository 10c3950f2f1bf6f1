package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.measurement.internal.zzmh;

import java.util.ArrayDeque;

/**
 * The event part of the copied Firebase measurement code: collection switch, event interceptor and
 * the queue of trigger URIs to register.
 */
public final class ReconnectTask extends ConfiguredBase {
    /** A trigger is being registered; the next one waits until this is cleared. */
    public boolean registered;
    /** Sees each event before it is logged; set once (TaggedRunnable kind 24). */
    public EventHook interceptor;
    public final ArrayDeque<zzmh> pendingTriggers = new ArrayDeque<>();

    public ReconnectTask(ConfigHolder config) {
        super(config);
    }

    public void ensureActive() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * Takes the next queued trigger unless one is being registered. This device has no
     * measurement backend to register it with, so each queued trigger is logged and dropped.
     */
    public void processNextTrigger() {
        checkOnWorkerThread();
        zzmh trigger;
        while (!this.registered && (trigger = this.pendingTriggers.poll()) != null) {
            getLogger().warning.logValue("No measurement backend, trigger dropped. uri", trigger.j);
        }
    }

    /**
     * Turns collection on or off; with persist the choice is kept in the measurement preferences
     * (a null enabled removes it).
     */
    public void setCollectionEnabled(Boolean enabled, boolean persist) {
        checkOnWorkerThread();
        getLogger().verbose.logValue("Setting app measurement enabled (FE)", enabled);
        if (persist) {
            SharedPreferences.Editor editor = getStore().getPreferences().edit();
            if (enabled == null) {
                editor.remove("measurement_enabled_from_api");
            } else {
                editor.putBoolean("measurement_enabled_from_api", enabled);
            }
            editor.apply();
        }
    }

    /** User properties set on this device, by name. */
    public final java.util.Map<String, Object> userProperties = new java.util.HashMap<>();

    /**
     * Sets the user property name (from origin) to value; a null value removes it.
     */
    public void applyValue(long timestamp, Object value, String origin, String name) {
        checkOnWorkerThread();
        getLogger().verbose.logValue("Setting user property (" + origin + ") " + name, value);
        if (value == null) {
            this.userProperties.remove(name);
        } else {
            this.userProperties.put(name, value);
        }
    }
}
