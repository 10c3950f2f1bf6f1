/*
 * Presents an ArrayMap as a read-only list of its entries, reading keys and values from the map's
 * interleaved keyValues array.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends AbstractEntryList {
  public final ArrayMap map;

  public ImmutableEntryList(ArrayMap map) {
    super(1);
    this.map = map;
  }

  @Override
  public final Object get(int index) {
    ArrayMap map = this.map;
    CollectorUtils.checkIndex(index, map.size);
    // Entry n sits at slots 2n and 2n+1; for example, index 3 reads slots 6 and 7. A null key or
    // value throws.
    int i = index + index;
    Object[] oa = map.keyValues;
    Object k = oa[i];
    Objects.requireNonNull(k);
    Object v = oa[i | 0x1];
    Objects.requireNonNull(v);
    return new AbstractMap.SimpleImmutableEntry<>(k, v);
  }

  @Override
  public final int size() {
    return this.map.size;
  }
}
