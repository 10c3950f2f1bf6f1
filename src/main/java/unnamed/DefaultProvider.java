package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Gives the default, empty list of migrations for a named store.
 */
public final class DefaultProvider {
    public static final DefaultProvider instance = new DefaultProvider();

    private DefaultProvider() {
    }

    public List get(Object context) {
        return Collections.emptyList();
    }
}
