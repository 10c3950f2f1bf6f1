package unnamed;

import java.util.ArrayList;

/**
 * One group of listeners registered on a BackgroundTracker.
 */
public final class ListenerEntry {
    public final ArrayList items = new ArrayList();
}
