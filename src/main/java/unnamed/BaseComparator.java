package unnamed;

import java.util.Comparator;

/**
 * Base of the library's comparators. Names compare through the shared collator unless
 * useCollator is cleared, in which case they compare by plain string order.
 */
public abstract class BaseComparator implements Comparator {
    public boolean useCollator = true;

    @Override
    public abstract int compare(Object o1, Object o2);
}
