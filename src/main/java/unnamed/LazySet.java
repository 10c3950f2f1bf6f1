/*
 * Supplier that on the first get() fills a concurrent set from the pending suppliers, drops them
 * and returns a read-only view; drainPending instead adds their results to a set that already
 * exists.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public final class LazySet implements Supplier {
  public volatile Set<Supplier> pending;
  public volatile Set<Object> values;

  public final void drainPending() {
    synchronized (this) {
      for (Supplier supplier : this.pending) {
        this.values.add(supplier.get());
      }
      this.pending = null;
    }
  }

  @Override
  public final Object get() {
    // The volatile check skips the lock once the set exists; the inner check stops two callers
    // from both filling it.
    if (this.values == null) {
      synchronized (this) {
        if (this.values == null) {
          Set<Object> filled = Collections.newSetFromMap(new ConcurrentHashMap<>());
          for (Supplier supplier : this.pending) {
            filled.add(supplier.get());
          }
          this.pending = null;
          this.values = filled;
        }
      }
    }
    return Collections.unmodifiableSet(this.values);
  }
}
