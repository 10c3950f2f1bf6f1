package unnamed;

import android.os.Bundle;

/**
 * Library (measurement): told of each logged event.
 */
public interface A50 {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
