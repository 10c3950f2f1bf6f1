/*
 * Runs one of two deferred jobs, picked by kind, on the three objects passed to the constructor.
 * Kind 0 builds an emoji font configuration for the request's context and starts its metadata
 * loading on the given thread pool. Any other kind calls the controller and routes the returned
 * task's outcome into the task source through the callback executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class FontTaskRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;
    public final Object third;

    public FontTaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                EmojiLoadRequest request = (EmojiLoadRequest) first;
                AppUtils2 callback = (AppUtils2) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                try {
                    EmojiFontConfig loader = AppHelper.createEmojiConfig(request.context);
                    if (loader == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader fetcher = (FontMetadataLoader) (ResultListener) loader.metadataLoader;

                    // The executor is set under the fetcher's own lock, and this happens before
                    // onResult is called.
                    synchronized (fetcher.lock) {
                    fetcher.executor = executor;
                    }

                    ((ResultListener) loader.metadataLoader).onResult(new LoaderCallback(callback, executor));
                } catch (Throwable t) {
                    // Any failure lands here, including the missing-provider case thrown just
                    // above; the callback gets it and the pool is shut down.
                    callback.onException(t);
                    executor.shutdown();
                }
                return;
            default:
                CrashlyticsController crashlyticsController = (CrashlyticsController) first;
                Executor callbackExecutor = (Executor) second;
                TaskSource2 taskCompletion = (TaskSource2) third;
                try {
                    final Task call = (Task) crashlyticsController.call();
                    call.addCompletionListener(callbackExecutor, new ForwardingListener(2, taskCompletion));
                } catch (Exception e) {
                    // A failure thrown by call() itself, or by the Task cast, is recorded on the
                    // task source directly.
                    taskCompletion.setException(e);
                }
        }
    }
}
