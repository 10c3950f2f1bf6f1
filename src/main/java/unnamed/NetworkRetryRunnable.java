/*
 * Runs one upload attempt. It first queues a FocusListener task built on the request's
 * CloseableResource, then checks connectivity. If online, it calls uploadContext.f directly with
 * the retry count; if offline, it queues a RetryRequest with that same count. A RetryException is
 * reported to the analytics listener with the count raised by one. onFinished runs last on every
 * path, including thrown exceptions.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class NetworkRetryRunnable implements Runnable {
    public final Runnable onFinished;
    public final UploadCallbacks target;
    public final int retryCount;

    public final UploadContext request;

    public NetworkRetryRunnable(UploadContext uploadContext, UploadCallbacks callbacks, int retryCount, Runnable notifyTask) {
        this.request = uploadContext;
        this.target = callbacks;
        this.retryCount = retryCount;
        this.onFinished = notifyTask;
    }

    @Override
    public final void run() {
        UploadCallbacks target = this.target;
        int retryCount = this.retryCount;
        Runnable notifyTask = this.onFinished;
        UploadContext uploadContext = this.request;

        TaskExecutor3 executor = (TaskExecutor3) uploadContext.d;
        try {
            CloseableResource resource = (CloseableResource) uploadContext.f;
            // A missing resource throws NullPointerException before anything is queued. That is
            // not a RetryException, so it propagates after onFinished runs.
            Objects.requireNonNull(resource);
            FocusListener task = new FocusListener(14, resource);
            TaskQueue queue = (TaskQueue) executor;
            queue.s(task);
            Context context = (Context) uploadContext.a;
            // getActiveNetworkInfo returns null when no network is active, and the check below
            // treats that as offline.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                uploadContext.f(target, retryCount);
                return;
            }

            // When offline this attempt is not counted; the unchanged retryCount goes to the
            // queued RetryRequest.
            RetryRequest retry = new RetryRequest(uploadContext, target,
                    retryCount);
            queue = (TaskQueue) executor;
            queue.s(retry);
        } catch (RetryException e) {
            FirebaseAnalyticsListener analyticsListener = (FirebaseAnalyticsListener) uploadContext.b;
            // The failed attempt is counted before reporting, so a first attempt with retryCount 0
            // reports 1.
            retryCount++;
            analyticsListener.O(target, retryCount, false);
        } finally {
            notifyTask.run();
        }
    }
}
