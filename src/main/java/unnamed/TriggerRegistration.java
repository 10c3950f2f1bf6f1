package unnamed;

import com.google.android.gms.measurement.internal.zzmh;

/**
 * One trigger URI being registered by the event part (TaggedRunnable kind 0 runs when it is done).
 */
public final class TriggerRegistration {
    public final ReconnectTask task;
    public final zzmh trigger;

    public TriggerRegistration(ReconnectTask task, zzmh trigger) {
        this.task = task;
        this.trigger = trigger;
    }
}
