package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Passes a task's outcome on. As a completion listener (TaggedRunnable kind 18) lock is what the
 * sink is called under and resultSink is the OnCompleteListener; as a success continuation (kind
 * 25) lock holds the SuccessContinuation and the continued task's outcome lands in result.
 */
public final class TaskCompletionHandler implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {
    public final Executor executor;
    public final Object lock;
    public Object resultSink;
    public final CancellationTokenSource cancellation = new CancellationTokenSource();
    public final TaskCompletionSource<Object> result = new TaskCompletionSource<>(cancellation.getToken());

    public TaskCompletionHandler(Executor executor, Object lock) {
        this.executor = executor;
        this.lock = lock;
    }

    /** The task the continuation's outcome is delivered to. */
    public Task<Object> getTask() {
        return result.getTask();
    }

    @Override
    public void onSuccess(Object value) {
        result.trySetResult(value);
    }

    @Override
    public void onFailure(Exception exception) {
        result.trySetException(exception);
    }

    @Override
    public void onCanceled() {
        cancellation.cancel();
    }
}
