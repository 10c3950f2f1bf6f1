/*
 * Immutable pair of a timestamp in milliseconds and an enabled flag, compared and hashed by both
 * values.
 */
package unnamed;

import java.util.Arrays;

public final class LongBooleanPair {
  public final long timestampMillis;
  public final boolean enabled;

  /**
   * The flag comes first in the arguments, the reverse of the field order.
   */
  public LongBooleanPair(boolean enabled, long timestampMillis) {
    this.timestampMillis = timestampMillis;
    this.enabled = enabled;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other instanceof LongBooleanPair) {
      LongBooleanPair otherPair = (LongBooleanPair) other;
      if (
          this.timestampMillis == otherPair.timestampMillis
          && this.enabled == otherPair.enabled
          && kotlin.jvm.internal.Intrinsics.areEqual((Object) null, (Object) null)
      ) {
        return true;
      }
      return false;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The 0 and null slots are the same for every instance, so the hash depends only on the two
    // fields and stays consistent with equals.
    Object[] values = new Object[] {this.timestampMillis, 0, this.enabled, null };
    return Arrays.hashCode(values);
  }
}
