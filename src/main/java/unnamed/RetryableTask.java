/*
 * Base for work run against a ServiceConnector, with its start time recorded in both wall-clock
 * and elapsed-realtime form. A subclass supplies execute; run calls it unless the owner is
 * disabled. Failures go to the owner's onTaskError together with keepAlive.
 */
package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;

public abstract class RetryableTask implements Runnable {
    public final long startElapsedTime;
    public final long startWallTime;
    public final boolean keepAlive;
    public final ServiceConnector owner;

    public RetryableTask(ServiceConnector owner, boolean keepAlive) {
        super();
        this.owner = owner;
        this.startWallTime = System.currentTimeMillis();
        this.startElapsedTime = SystemClock.elapsedRealtime();
        this.keepAlive = keepAlive;
    }

    public abstract void execute() throws RemoteException;

    /**
     * Does nothing by default; subclasses override it to react when run finishes without a
     * successful execute.
     */
    public void onFinished() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A disabled owner skips execute and only calls onFinished; after a successful execute,
        // run does not call onFinished itself.
        if (!this.owner.disabled) {
            try {
                execute();
            } catch (Exception e) {
                // Any exception is passed to the owner with false and keepAlive before onFinished
                // runs.
                this.owner.onTaskError(e, false, this.keepAlive);
                this.onFinished();
            }
            return;
        }
        this.onFinished();
    }
}
