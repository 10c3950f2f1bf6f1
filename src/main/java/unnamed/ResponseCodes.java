package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The purchase lists that go with a failed purchase query: the service was not reached
 * (SERVICE_DISCONNECTED) or timed out (empty). Either way no purchase is known.
 */
public final class ResponseCodes {
    public static final List empty = Collections.emptyList();
    public static final List SERVICE_DISCONNECTED = empty;

    private ResponseCodes() {
    }
}
