/*
 * Wraps a ValueProvider so that the delegate runs once, on the first get. Later calls return the
 * cached value using double-checked locking.
 */
package unnamed;

import java.io.Serializable;

public final class MemoizingSupplier implements ValueProvider, Serializable {
    public final ValueProvider delegate;

    /**
     * Transient, so a deserialized copy starts unmemoized and calls the delegate again.
     */
    public transient volatile boolean memoized;
    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "memoized".
    public transient Object value;

    public MemoizingSupplier(ValueProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // A 2-field variant of Double Checked Locking.
        if (!memoized) {
            synchronized (this) {
                if (!memoized) {
                    Object t = delegate.get();
                    value = t;
                    // Set after value, so any thread that reads true also sees the stored value.
                    memoized = true;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        Object description = memoized
                ? "<supplier that returned " + value + ">"
                : delegate;
        String valueString = String.valueOf(description);
        int l3 = valueString.length();
        // The capacity of 19 is the length of "Suppliers.memoize(" plus the closing parenthesis.
        return new StringBuilder(19 + l3).append("Suppliers.memoize(").append(valueString).append(")").toString();
    }

}
