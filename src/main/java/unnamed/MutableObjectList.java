/*
 * A random-access object list backed by an array, with size tracking the used prefix and each
 * mutator first calling the base class's mutability check. Inserts grow the array by about half
 * when it is full, and removals shift later elements left. Every change increments modCount.
 * mutableCopyOf returns a mutable list with a new array of the requested capacity.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class MutableObjectList extends MutableListBase implements RandomAccess {

    public Object[] data;

    public int size;

    /**
     * A shared empty instance with zero capacity, built with the mutability flag false.
     */
    public static final MutableObjectList EMPTY = new MutableObjectList(new Object[0], 0, false);

    public MutableObjectList(Object[] objArr, int n, boolean bool) {
        super(bool);
        this.data = objArr;
        this.size = n;
    }

    @Override
    public final void add(int n, Object obj) {
        ensureMutable();

        // n may equal size, which appends at the end; this accepts one more index than checkIndex
        // does.
        if (n >= 0 && n <= this.size) {
            if (this.size < this.data.length) {
                Object[] objArr = this.data;
                System.arraycopy(objArr, n, objArr, n + 1, this.size - n);
            } else {
                // When the array is full, capacity becomes size*3/2+1: for example 4 grows to 7,
                // and 0 grows to 1. The elements are copied around the gap at n in one pass.
                Object[] objArr2 = new Object[((this.size * 3) / 2) + 1];
                System.arraycopy(this.data, 0, objArr2, 0, n);
                System.arraycopy(this.data, n, objArr2, n + 1, this.size - n);
                this.data = objArr2;
            }
            this.data[n] = obj;
            this.size++;
            this.modCount++;
            return;
        }

        throw new IndexOutOfBoundsException(StringUtils.format(n, "Index:", this.size, ", Size:"));
    }

    @Override
    public final boolean add(Object obj) {
        ensureMutable();

        if (this.size == this.data.length) {
            // This uses the same growth rule as insertion; the +1 is what lets a zero-capacity
            // array, such as EMPTY's, grow.
            this.data = Arrays.copyOf(this.data, ((this.size * 3) / 2) + 1);
        }
        Object[] objArr = this.data;
        int i = this.size;
        this.size = i + 1;
        objArr[i] = obj;
        this.modCount++;
        return true;
    }

    @Override
    public final ProtoList mutableCopyOf(int i) {
        // The requested capacity must hold every current element. The copy gets its own array, so
        // changes to it do not reach this list.
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new MutableObjectList(Arrays.copyOf(this.data, i), this.size, true);
    }

    public final void checkIndex(int i) {
        // Valid indices run from 0 to size-1, so an empty list rejects every index.
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(StringUtils.format(i, "Index:", this.size, ", Size:"));
        }
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return this.data[i];
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        Object obj = this.data[i];
        // Removing the last element needs no shift; only size shrinks.
        if (i < this.size - 1) {
            Object[] objArr = this.data;
            System.arraycopy(objArr, i + 1, objArr, i, (this.size - i) - 1);
        }
        this.size--;
        this.modCount++;
        return obj;
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureMutable();
        checkIndex(i);
        Object obj2 = this.data[i];
        this.data[i] = obj;
        this.modCount++;
        return obj2;
    }

    @Override
    public final int size() {
        return this.size;
    }

}
