package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Helpers of the billing client: its default log settings and the read-only copy it keeps of a
 * caller's list.
 */
public final class BillingUtils {
    public static final LogSettings defaultSettings = new LogSettings("BillingClient");

    private BillingUtils() {
    }

    /** A read-only copy of list; null elements are refused, a null list stays null. */
    public static List toSafeList(List list) {
        if (list == null) {
            return null;
        }
        ArrayList copy = new ArrayList(list.size());
        for (Object item : list) {
            copy.add(Objects.requireNonNull(item));
        }
        return Collections.unmodifiableList(copy);
    }
}
