/*
 * Sends crash reports through a data transport and keeps a token count tied to a bounded queue.
 * The constructor reads capacity, rate and interval from config, sizes the queue to maxTokens and
 * builds a one-thread executor on it. availableTokens shifts tokens by the whole intervals elapsed
 * since lastRefillTime. sendReport logs the report id, wraps the payload as a highest-priority
 * event and passes it to transport.t, with a callback that records whether the sender is still in
 * its first two seconds.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RateLimitedReportSender {
    public final DataTransport transport;
    public final ResourceHolder reporter;
    public final ThreadPoolExecutor executor;
    public final ArrayBlockingQueue queue;
    public long lastRefillTime;
    public final long refillIntervalMillis;
    public int tokens;
    public final long startTimeMillis;
    public final double maxTokens;
    public final double refillPerSecond;
    public final int queueCapacity;

    public RateLimitedReportSender(DataTransport dataTransport, RemoteConfig config, ResourceHolder resourceHolder) {
        this.maxTokens = config.d;
        this.refillPerSecond = config.e;
        // config.f is in seconds and is stored as milliseconds.
        this.refillIntervalMillis = config.f * 1000L;
        this.transport = dataTransport;
        this.reporter = resourceHolder;
        this.startTimeMillis = SystemClock.elapsedRealtime();
        // The cast truncates, so a maxTokens of 4.9 gives a queue capacity of 4.
        int i = (int) this.maxTokens;
        this.queueCapacity = i;
        this.queue = new ArrayBlockingQueue(i);
        // One core and one maximum thread share this bounded queue, so tasks run one at a time,
        // with at most queueCapacity waiting.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.tokens = 0;
        this.lastRefillTime = 0L;
    }

    public final int availableTokens() {
        int i = this.tokens;
        // The first call starts the clock, so it sees zero elapsed intervals.
        if (this.lastRefillTime == 0) {
            this.lastRefillTime = System.currentTimeMillis();
        }
        // Only whole intervals count: with a 60000 ms interval, 150000 ms elapsed gives 2.
        int currentTimeMillis = (int) ((System.currentTimeMillis() - this.lastRefillTime) / this.refillIntervalMillis);
        // A full queue raises the count, capped at 100; otherwise the count falls, floored at 0.
        // Example: 5 tokens with 2 intervals gives 7 if the queue is full, or 3 if it is not.
        i = this.queue.size() == this.queueCapacity ? Math.min(100, i + currentTimeMillis) : Math.max(0, i - currentTimeMillis);
        // The clock resets only when the count changes, so partial intervals keep adding up until
        // a whole one has passed.
        if (this.tokens != i) {
            this.tokens = i;
            this.lastRefillTime = System.currentTimeMillis();
        }
        return i;
    }

    public final void sendReport(CrashReport crashReport, TaskSource2 taskSource) {
        String message;
        StringBuilder builder = new StringBuilder().append("Sending report through Google DataTransport: ");
        String str = crashReport.b;
        message = builder.append(str).toString();
        // Level 3 is Log.DEBUG; the message is built either way but logged only when debug logging
        // is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        // True only for sends within 2000 ms of this sender's construction.
        boolean z = SystemClock.elapsedRealtime() - this.startTimeMillis < 2000;
        ReportPayload reportPayload = crashReport.a;
        TransportEvent transportEvent = new TransportEvent(null, reportPayload, Priority.HIGHEST);
        TransmitCallback transmitCallback = new TransmitCallback(this, taskSource, z, crashReport);
        this.transport.t(transportEvent, transmitCallback);
    }
}
