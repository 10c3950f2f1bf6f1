/*
 * Holds one HeldValue in a volatile field, so writes are visible across threads.
 */
package unnamed;

public final class ValueHolder2 {
  public volatile HeldValue cachedValue;

  public ValueHolder2() {
  }
}
