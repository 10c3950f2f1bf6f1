/*
 * An array-backed list that grows on insert and can be frozen: set, add and remove call
 * checkMutable first, but get does not, so a frozen list stays readable. size counts the slots in
 * use, and slots at and beyond it hold null. add and remove raise modCount, so AbstractList's
 * iterators fail fast on those changes; set leaves it unchanged.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

/**
 * A growable list that can be frozen: ContextHelper.createPool makes one, keepAlive sets readOnly,
 * after which every change throws. EMPTY is the shared frozen empty list.
 */
public final class Pool<E> extends AbstractList<E> implements RandomAccess {
    public static final Pool EMPTY = new Pool(0);

    static {
        EMPTY.readOnly = true;
    }

    public Object[] items;
    public int size;
    public boolean readOnly;

    public Pool(int capacity) {
        // A negative capacity is treated as 0 instead of making the array allocation throw.
        items = new Object[Math.max(capacity, 0)];
    }

    public final void checkMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        return (E) items[index];
    }

    @Override
    public E set(int index, E element) {
        checkMutable();
        E old = get(index);
        items[index] = element;
        return old;
    }

    @Override
    public void add(int index, E element) {
        checkMutable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        if (size == items.length) {
            // Growth doubles the array with a floor of 4. From capacity 0 the lengths go 0, 4, 8,
            // 16.
            items = Arrays.copyOf(items, Math.max(4, size * 2));
        }
        // Shifts the tail right by one slot; adding at index size copies nothing.
        System.arraycopy(items, index, items, index + 1, size - index);
        items[index] = element;
        size++;
        modCount++;
    }

    @Override
    public E remove(int index) {
        checkMutable();
        E old = get(index);
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        // The freed last slot is set to null, so the array keeps no reference to the removed
        // element.
        items[--size] = null;
        modCount++;
        return old;
    }
}
