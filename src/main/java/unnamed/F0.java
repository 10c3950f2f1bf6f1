package unnamed;

import android.os.Bundle;

/**
 * Library (crash reporter): receives the analytics events the app logs.
 */
public interface F0 {
    void n(String name, Bundle bundle);
}
