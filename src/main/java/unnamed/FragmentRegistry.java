package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the FragmentPausedListeners that wait to be attached and those attached.
 */
public final class FragmentRegistry {
    public final Set<FragmentPausedListener> pending = new HashSet<>();
    public final Set<FragmentPausedListener> active = new HashSet<>();
}
