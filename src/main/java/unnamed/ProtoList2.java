/*
 * Random-access list that can produce a mutable copy with a given capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList2 extends List, RandomAccess {
    ProtoList2 mutableCopyWithCapacity(int i);
}
