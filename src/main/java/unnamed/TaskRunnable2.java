/*
 * Runs one of eleven small jobs chosen by type, casting first and second to the operands that job
 * needs, so one Runnable class serves many call sites. Types 0 to 9 select fixed jobs, and any
 * other value falls through to the view-tagging job. The caller must pair each type with matching
 * operands, because a mismatch only fails with ClassCastException when run() executes.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.view.View;
import android.widget.LinearLayout;

import androidx.mediarouter.media.MediaRouteProviderService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class TaskRunnable2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public TaskRunnable2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Holding the set's lock makes the null check and the add one step. While values is still
     * null, the supplier is queued in pending and not evaluated. Once values exists, the supplier
     * is evaluated at once and its result is stored.
     */
    private final void addResult() {
        LazySet lazySet = (LazySet) this.first;
        Supplier supplier = (Supplier) this.second;
        synchronized (lazySet) {
            if (lazySet.values == null) {
                lazySet.pending.add(supplier);
            } else {
                lazySet.values.add(supplier.get());
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SerialExecutor executor = (SerialExecutor) this.first;
                Runnable runnable = (Runnable) this.second;
                // Forces a NullPointerException before the task runs if the executor is null.
                executor.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            case 1:
                DeferredProvider provider = (DeferredProvider) this.first;
                Supplier supplier = (Supplier) this.second;
                // The EMPTY sentinel marks "not yet provided". Any other delegate means provide
                // already ran, so a second call is rejected.
                if (provider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler handler;
                // The pending handler is taken and the delegate is set under the same lock. The
                // handler is then notified after the lock is released.
                synchronized (provider) {
                    handler = provider.pendingHandler;
                    provider.pendingHandler = null;
                    provider.delegate = supplier;
                }
                handler.onProvided(supplier);
                return;
            case 2:
                addResult();
                return;
            case 3:
                PriorityThreadFactory factory = (PriorityThreadFactory) this.first;
                Runnable runnable2 = (Runnable) this.second;
                // Thread priority and the StrictMode policy both apply to the calling thread, so
                // they are set on this thread before the wrapped runnable starts.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            case 4:
                Callable callable = (Callable) this.first;
                ResultTask task = (ResultTask) ((TaskHolder) this.second).task;
                // Any Exception thrown by call() is stored on the task instead of propagating. A
                // normal return becomes the task's result.
                try {
                    task.setResult(callable.call());
                    return;
                } catch (Exception e) {
                    task.setException(e);
                    return;
                }
            case 5:
                JobService jobService = (JobInfoSchedulerService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                int i = JobInfoSchedulerService.j;
                // Passing false tells JobScheduler the job is done and should not be rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            case 6:
                MaterialButton materialButton = (MaterialButton) this.first;
                Runnable runnable3 = (Runnable) this.second;
                int[] stateSet = MaterialButton.W;
                runnable3.run();
                LinearLayout.LayoutParams layoutParams = materialButton.L;
                if (layoutParams != null) {
                    materialButton.setLayoutParams(layoutParams);
                    materialButton.L = null;
                    materialButton.I = Integer.MIN_VALUE;
                }
                materialButton.requestLayout();
                return;
            case 7:
                RouteClient client = (RouteClient) this.first;
                String str = (String) this.second;
                // Only a controller that was actually registered under this id triggers a message.
                // If the provider currently has a descriptor, the descriptor bundle is sent back
                // through the client's messenger.
                if (client.controllers.remove(str) != null) {
                    ProviderDescriptor descriptor = client.owner.service.provider.descriptor;
                    if (descriptor != null) {
                        MediaRouteProviderService.f(client.messenger, 5, 0, 0, client.createDescriptorBundle(descriptor), null);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                RateLimitedReportSender rateLimitedReportSender = (RateLimitedReportSender) this.first;
                CountDownLatch countDownLatch = (CountDownLatch) this.second;
                // The upload is forced to HIGHEST priority. countDown comes after the try block,
                // so a thread waiting on the latch is released even when the upload fails with
                // SQLException.
                try {
                    DataTransport dataTransport = rateLimitedReportSender.transport;
                    Priority priority = Priority.HIGHEST;
                    UploadCallbacks callbacks = ((UploadCallbacks) dataTransport.callbacks).withPriority(priority);
                    UploadRuntime.getInstance().uploader.upload(callbacks, 1);
                } catch (SQLException ignored) {
                }
                countDownLatch.countDown();
                return;
            case 9:
                ((CompatUtils) this.first).onTypefaceReady((Typeface) this.second);
                return;
            default:
                ViewTagger tagger = (ViewTagger) this.first;
                View[] viewArr = (View[]) this.second;
                // A tag id of -1 means that tag is disabled. Each view gets its own
                // System.nanoTime() reading. For example, with timestampTagId at -1 and clearTagId
                // set, the views are only cleared.
                int timestampTag = tagger.timestampTagId;
                if (timestampTag != -1) {
                    for (View view : viewArr) {
                        view.setTag(timestampTag, Long.valueOf(System.nanoTime()));
                    }
                }
                int clearTag = tagger.clearTagId;
                if (clearTag != -1) {
                    for (View view2 : viewArr) {
                        view2.setTag(clearTag, null);
                    }
                    return;
                }
                return;
        }
    }
}
