package unnamed;

import java.util.ArrayList;

/**
 * The background colour last seen on a watched ViewGroup (EqualizerCurveView kind 1 keeps it up to
 * date) and the ListenerEntry groups waiting for its changes.
 */
public final class BackgroundTracker {
    public int color;
    public final ArrayList<ListenerEntry> listeners = new ArrayList<>();
}
