/*
 * Builds a set backed by a WeakHashMap once, when the class loads.
 */
package unnamed;

import java.util.Collections;
import java.util.WeakHashMap;

public final class WeakSetHolder {

    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
