package unnamed;

import java.util.Comparator;

/**
 * A comparator of names that compares with the locale collator in primary mode and falls back to
 * plain String order when that fails (AppUtils.sortSafely switches the mode).
 */
public abstract class BaseComparator implements Comparator<Object> {
    public boolean useCollator = true;

    public void setPrimaryMode(boolean primary) {
        this.useCollator = primary;
    }
}
