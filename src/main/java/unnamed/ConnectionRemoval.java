package unnamed;

import android.os.IBinder;
import android.os.Messenger;

import java.util.HashMap;

/**
 * Drops a browser client's connection from its service (TaskRunnable3 kind 25), keyed by the
 * binder of the client's messenger.
 */
public final class ConnectionRemoval {
    /** A media browser service's open client connections. */
    public static final class Registry {
        public final HashMap<IBinder, Object> connections = new HashMap<>();
    }

    /** The calls back to one client, through its messenger. */
    public static final class ClientCallbacks {
        public final Messenger messenger;

        public ClientCallbacks(Messenger messenger) {
            this.messenger = messenger;
        }
    }

    public final Registry service;
    public final ClientCallbacks callbacks;

    public ConnectionRemoval(Registry service, ClientCallbacks callbacks) {
        this.service = service;
        this.callbacks = callbacks;
    }
}
