package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/**
 * Several small callbacks, told apart by kind: kind 3 is the task body of CompatUtils.startTask,
 * which starts its TaskSource with the completer; kind 16 counts down a latch when a task
 * completes.
 */
public final class FocusListener implements TaskBody, OnCompleteListener {
    public final int kind;
    public final Object target;

    public FocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object attachCompleter(Completer completer) throws Exception {
        return ((TaskSource) target).start(completer);
    }

    @Override
    public void onComplete(Task task) {
        if (kind == 16) {
            ((CountDownLatch) target).countDown();
        }
    }
}
