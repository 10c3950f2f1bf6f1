/*
 * Presents positions offset through offset + length - 1 of a backing Ts without copying,
 * translating every index by offset and returning the backing's f() result. subList delegates to
 * the backing with shifted bounds instead of wrapping this view.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class SubListView extends Ts {
    public final transient int length;
    public final transient int offset;
    public final Ts backing;

    public SubListView(Ts ts, int i, int i2) {
        super(0);
        this.backing = ts;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Ts subList(int i, int i2) {
        // E.g. with offset 5, subList(1, 3) becomes backing.subList(6, 8).
        r70.h(i, i2, this.length);
        int i3 = this.offset;
        return this.backing.subList(i + i3, i2 + i3);
    }

    @Override
    public final Object[] f() {
        return this.backing.f();
    }

    @Override
    public final Object get(int i) {
        r70.f(i, this.length);
        return this.backing.get(i + this.offset);
    }

    @Override
    public final int j() {
        // j() is this range's start in the backing's terms and h() its end, so h() - j() equals
        // length.
        return this.backing.j() + this.offset;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int h() {
        return this.backing.j() + this.offset + this.length;
    }
}
