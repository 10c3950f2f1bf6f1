/*
 * A TimerTask that runs one of two jobs, chosen by kind. Kind 0 takes a ListenerSchedule: it
 * notifies the schedule's listener set through its client, then reposts itself on that client's
 * handler after intervalMillis, so it repeats for as long as that handler keeps running it. Any
 * other kind takes a QueueFetcher. When ids are pending, no request is outstanding and sessionId
 * is nonzero, it sends one items request for all pending ids, stores the result, attaches a
 * callback and then empties the queue.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.TimerTask;

public final class ScheduledTask extends TimerTask {
    public final int kind;
    public final Object payload;

    public ScheduledTask(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            case 0:
                ListenerSchedule schedule = (ListenerSchedule) obj;
                CastRemoteClient castRemoteClient = schedule.client;
                HashSet hashSet = schedule.listeners;
                SharedClientState sharedState = CastRemoteClient.sharedState;
                castRemoteClient.notifyListeners(hashSet);
                // The interval is read again on every run, so a changed intervalMillis takes
                // effect from the next tick.
                castRemoteClient.handler.postDelayed(this, schedule.intervalMillis);
                return;
            default:
                QueueFetcher fetcher = (QueueFetcher) obj;
                ArrayDeque arrayDeque = fetcher.pendingItemIds;
                // A non-null pendingResult means a fetch is still in flight. Skipping here lets
                // ids that arrive meanwhile be batched into the next request.
                if (!arrayDeque.isEmpty() && fetcher.pendingResult == null) {
                    // With a zero sessionId the ids stay queued for a later run.
                    if (fetcher.sessionId != 0) {
                        CastRemoteClient client = fetcher.client;
                        int[] itemIds = ArrayUtils.toIntArray(arrayDeque);
                        MediaScanUtils.checkMainThread("Must be called from the main thread.");
                        BasePendingResult result;
                        // When the client is not ready, a failed result takes the place of a
                        // request, so pendingResult is still set and the callback is still
                        // attached.
                        if (!client.isReady()) {
                            result = CastRemoteClient.createFailedResult();
                        } else {
                            ItemsRequest request = new ItemsRequest(client, itemIds);
                            CastRemoteClient.execute(request);
                            result = request;
                        }
                        fetcher.pendingResult = result;
                        result.F(new FetchResultCallback(fetcher, 1));
                        // The deque is cleared only after its ids were copied into itemIds.
                        arrayDeque.clear();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
