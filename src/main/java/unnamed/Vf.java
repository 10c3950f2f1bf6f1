/*
 * Adds one crash line to the crash reporter controller's shared log: the time, the thread's name
 * and the throwable's text. It then returns an already finished task, so the task from Worker.I
 * completes at once.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

/**
 * Library (crash reporter): records an uncaught exception in the controller's log.
 */
public final class Vf implements Callable<Task> {
    public final ag controller;
    public final long time;
    public final Throwable throwable;
    public final Thread thread;
    public final M6 settings;

    public Vf(ag controller, long time, Throwable throwable, Thread thread, M6 settings) {
        this.controller = controller;
        this.time = time;
        this.throwable = throwable;
        this.thread = thread;
        this.settings = settings;
    }

    @Override
    public Task call() {
        // Locks the list as Xf does, because both add to the same ArrayList.
        synchronized (controller.log) {
            controller.log.add(time + " crash in thread " + thread.getName() + ": " + throwable);
        }
        return Tasks.forResult(null);
    }
}
