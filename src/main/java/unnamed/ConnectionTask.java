package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * A pending connection attempt and who hears if it fails (TaskRunnable kind 24 reports a
 * failure when the attempt was signed out).
 */
public final class ConnectionTask {
    /** Told why a connection could not be made. */
    public interface FailureListener {
        void reportFailure(ConnectionResult result);
    }

    public final FailureListener listener;

    public ConnectionTask(FailureListener listener) {
        this.listener = listener;
    }
}
