/*
 * Base type that holds a hash map of entries, an insertion-ordered key set and a reset hook that
 * does nothing by default.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class AbstractRegistry {
    public final HashMap entries = new HashMap();
    public final LinkedHashSet orderedKeys = new LinkedHashSet();

    public void onReset() {
    }
}
