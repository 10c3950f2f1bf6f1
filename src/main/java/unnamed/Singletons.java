/*
 * EMPTY is a single instance made at class initialization, while instance is a public volatile
 * field that this class leaves null.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class Singletons {

    public static volatile Singletons instance;

    public static final Singletons EMPTY;

    static {
        Singletons singletons = new Singletons();
        Map map = Collections.EMPTY_MAP;
        EMPTY = singletons;
    }
}
