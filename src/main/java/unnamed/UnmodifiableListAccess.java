/*
 * Reads and writes list fields of objects at a memory offset through UnsafeAccess. putValue
 * appends the source object's list to the target's list after making the target's list mutable.
 * clearValue makes the target's list read-only, either in place or by storing a replacement.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnmodifiableListAccess extends MemoryAccessor {
    /**
     * Runtime class of the wrapper that Collections.unmodifiableList returns for the empty list;
     * the isAssignableFrom checks match that class and its subclasses.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

    @Override
    public final void putValue(long offset, Object target, Object sourceList) {
        List mergedList;
        List list = (List) UnsafeAccess.getObject(offset, sourceList);
        int size = list.size();
        List list2 = (List) UnsafeAccess.getObject(offset, target);
        // An empty target list is replaced by a new list sized for the source, of a kind matching
        // the old list.
        if (list2.isEmpty()) {
            if (list2 instanceof LazyList) {
                mergedList = new LazyArrayList(size);
            } else if (!(list2 instanceof RandomAccessMarker) || !(list2 instanceof ProtoList)) {
                mergedList = new ArrayList(size);
            } else {
                mergedList = ((ProtoList) list2).makeMutableCopy(size);
            }
            UnsafeAccess.putObject(offset, target, mergedList);
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list2.getClass())) {
            mergedList = new ArrayList(list2.size() + size);
            mergedList.addAll(list2);
            UnsafeAccess.putObject(offset, target, mergedList);
        } else if (list2 instanceof ImmutableListView) {
            mergedList = new LazyArrayList(list2.size() + size);
            mergedList.addAll((ImmutableListView) list2);
            UnsafeAccess.putObject(offset, target, mergedList);
        } else if ((list2 instanceof RandomAccessMarker) && (list2 instanceof ProtoList)) {
            ProtoList protoList = (ProtoList) list2;
            if (!((MutabilityHolder) protoList).mutable) {
                mergedList = protoList.makeMutableCopy(list2.size() + size);
                UnsafeAccess.putObject(offset, target, mergedList);
            } else {
                mergedList = list2;
            }
        } else {
            mergedList = list2;
        }
        // With a target of [a] and a source of [x], the merged list becomes [a, x]. With an empty
        // target, size2 is 0, so nothing is added and the field ends up holding the source list
        // itself, replacing the new list stored above.
        int size2 = mergedList.size();
        int size3 = list.size();
        if (size2 > 0 && size3 > 0) {
            mergedList.addAll(list);
        }
        if (size2 > 0) {
            list = mergedList;
        }
        UnsafeAccess.putObject(offset, target, list);
    }

    @Override
    public final void clearValue(long offset, Object obj) {
        List list = (List) UnsafeAccess.getObject(offset, obj);
        List unmodifiableList;
        // A LazyList is replaced by its makeImmutable result and an unmodifiable wrapper is left
        // alone. A random-access ProtoList is marked not mutable in place, and any other list is
        // wrapped with Collections.unmodifiableList.
        if (list instanceof LazyList) {
            unmodifiableList = ((LazyList) list).makeImmutable();
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            return;
        } else {
            if ((list instanceof RandomAccessMarker) && (list instanceof ProtoList)) {
                MutabilityHolder holder = (MutabilityHolder) (ProtoList) list;
                boolean mutable = holder.mutable;
                if (mutable && mutable) {
                    holder.mutable = false;
                    return;
                }
                return;
            }
            unmodifiableList = Collections.unmodifiableList(list);
        }
        UnsafeAccess.putObject(offset, obj, unmodifiableList);
    }
}
