/*
 * Runs one of three deferred actions chosen by kind: 0 reschedules a reconnect retry, 1 closes an
 * engagement range and stamps the last-active time, and any other value starts an upload.
 */
package unnamed;

import android.os.SystemClock;

public final class DelayedTaskRunnable extends DelayedTask {

    public final int kind;
    public final Object target;

    public DelayedTaskRunnable(Object obj, AppComponents appComponents, int i) {
        super(appComponents);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void runTask() {
        switch (this.kind) {
            case 0: {
                ReconnectTask task = (ReconnectTask) this.target;
                if (((MeasurementHost) task.host).isEnabled()) {
                    // The retry is rescheduled 2000 ms later only while the host reports enabled;
                    // otherwise the reconnect chain stops here.
                    task.retryTask.schedule(2000L);
                }
                return;
            }
            case 1: {
                ByteRange range = (ByteRange) this.target;
                SessionTracker tracker = (SessionTracker) range.tracker;
                // The thread check comes before the range update and the store write.
                tracker.checkOnWorkerThread();
                MeasurementHost host = (MeasurementHost) tracker.host;
                // Both timestamps come from elapsedRealtime, a monotonic clock since boot, so
                // wall-clock changes do not affect them.
                range.update(false, false, SystemClock.elapsedRealtime());
                EngagementStore store = host.getEngagementStore();
                store.setLastActiveTime(SystemClock.elapsedRealtime());
                return;
            }
            default: {
                UploadScheduler scheduler = (UploadScheduler) this.target;
                // The scheduler is initialised before its logger and service are used.
                scheduler.ensureInitialized();
                scheduler.getLogger().verbose.log("Starting upload from DelayedRunnable");
                scheduler.service.startUpload();
                return;
            }
        }
    }
}
