package unnamed;

import android.os.Bundle;

/**
 * Library (measurement): the form of a listener that is registered with the measurement service;
 * it passes each event on to the listener.
 */
public final class N50 {
    public final A50 listener;

    public N50(A50 listener) {
        this.listener = listener;
    }

    public void onEvent(String origin, String name, Bundle params, long timestamp) {
        listener.onEvent(origin, name, params, timestamp);
    }
}
