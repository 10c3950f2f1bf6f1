package unnamed;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Library (measurement): a is the log tag, e the registered listeners paired with their wrappers,
 * h the measurement service once connected; c runs work on its own thread.
 */
public final class Q50 {
    public final String a;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final List e = new ArrayList();
    public Service h;

    /** The measurement service. */
    public interface Service {
        void registerOnMeasurementEventListener(N50 listener) throws RemoteException;
    }

    public Q50(String a) {
        this.a = a;
    }

    public void c(Runnable runnable) {
        executor.execute(runnable);
    }
}
