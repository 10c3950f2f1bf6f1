package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds event parameters for the copied Firebase measurement code.
 */
public final class EventUtils {
    /**
     * A copy of bundle's non-null values for the event. With allowed, only those keys are kept;
     * keys beginning with "_" are reserved and kept only with allowReserved.
     */
    public Bundle toEventParams(String eventName, Bundle bundle, List<String> allowed, boolean allowReserved) {
        Bundle params = bundle != null ? new Bundle(bundle) : new Bundle();
        for (String key : new ArrayList<>(params.keySet())) {
            if (params.get(key) == null
                    || (allowed != null && !allowed.contains(key))
                    || (!allowReserved && key.startsWith("_"))) {
                params.remove(key);
            }
        }
        return params;
    }
}
