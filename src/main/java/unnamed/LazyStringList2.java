/*
 * Backs a list of strings with an ArrayList whose elements may be String, ByteSequence or byte[].
 * Raw elements are decoded as UTF-8 only when read, and get writes the decoded String back when
 * the bytes are valid UTF-8. Every mutator calls ensureMutable first, and structural changes bump
 * modCount so iterators can detect concurrent modification. getRaw and asUnmodifiableList expose
 * elements undecoded, which lets one such list be copied into another without decoding.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringList2 extends MutableListBase implements RandomAccess, RawStringList {
    public final ArrayList list;

    static {
        new LazyStringList2(10).mutable = false;
    }

    public LazyStringList2(int i) {
        super();
        this.list = new ArrayList(i);
    }

    public LazyStringList2(ArrayList arrayList) {
        this.list = arrayList;
    }

    @Override
    public final void add(int i, Object obj) {
        // The cast comes first, so a non-String argument fails with ClassCastException even on a
        // frozen list.
        String str = (String) obj;
        ensureMutable();
        this.list.add(i, str);
        modCount++;
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        ensureMutable();
        // A RawStringList hands over its raw backing elements, so bytes are copied as-is and
        // decoded later by get.
        if (collection instanceof RawStringList) {
            collection = ((RawStringList) collection).asUnmodifiableList();
        }
        boolean addAll = this.list.addAll(i, collection);
        modCount++;
        return addAll;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return addAll(this.list.size(), collection);
    }

    @Override
    public final RawStringList getUnmodifiableView() {
        // A frozen list is already read-only and is returned itself; a mutable one is wrapped in a
        // read-only view.
        return this.mutable ? new ReadOnlyStringList(this) : this;
    }

    @Override
    public final void clear() {
        ensureMutable();
        this.list.clear();
        modCount++;
    }

    @Override
    public final List asUnmodifiableList() {
        return Collections.unmodifiableList(this.list);
    }

    @Override
    public final String get(int i) {
        String str;
        ArrayList arrayList = this.list;
        Object obj = arrayList.get(i);
        // Any element that is neither String nor ByteSequence is assumed to be byte[] further
        // down.
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteSequence) {
            ByteSequence sequence = (ByteSequence) obj;
            Charset charset = InternalCharsets.UTF_8;
            // An empty sequence yields "" without building a String.
            if (sequence.size() == 0) {
                str = "";
            } else {
                str = new String(sequence.bytes, 0, sequence.size(), charset);
            }
            byte[] bytes = sequence.bytes;
            int size = sequence.size();
            Utf8Support.processor.getClass();
            // Cache the decoded string only when the bytes are valid UTF-8
            if (AppUtils3.isValidUtf8(size, bytes)) {
                arrayList.set(i, str);
            }
            return str;
        }
        // Invalid bytes are left raw, so each later get decodes them again and getRaw still
        // returns the original bytes.
        byte[] rawBytes = (byte[]) obj;
        String decoded = new String(rawBytes, InternalCharsets.UTF_8);
        AppUtils3 processor = Utf8Support.processor;
        int length = rawBytes.length;
        processor.getClass();
        if (AppUtils3.isValidUtf8(length, rawBytes)) {
            arrayList.set(i, decoded);
        }
        return decoded;
    }

    @Override
    public final Object getRaw(int i) {
        return this.list.get(i);
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(int i) {
        ArrayList arrayList = this.list;
        // The capacity must be at least the current size: with 3 elements, capacity 10 gives a
        // copy sharing the same element objects, and capacity 2 throws IllegalArgumentException.
        if (i >= arrayList.size()) {
            ArrayList copy = new ArrayList(i);
            copy.addAll(arrayList);
            return new LazyStringList2(copy);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final Object remove(int i) {
        String str;
        ensureMutable();
        Object remove = this.list.remove(i);
        modCount++;
        // The removed element is decoded for the caller, but nothing is cached because it has left
        // the list.
        if (remove instanceof String) {
            return (String) remove;
        }
        if (remove instanceof ByteSequence) {
            ByteSequence sequence = (ByteSequence) remove;
            Charset charset = InternalCharsets.UTF_8;
            if (sequence.size() == 0) {
                str = "";
            } else {
                str = new String(sequence.bytes, 0, sequence.size(), charset);
            }
            return str;
        }
        return new String((byte[]) remove, InternalCharsets.UTF_8);
    }

    @Override
    public final Object set(int i, Object obj) {
        String str;
        String newValue = (String) obj;
        ensureMutable();
        // Replacing an element is not structural, so modCount is left unchanged here.
        Object previous = this.list.set(i, newValue);
        if (previous instanceof String) {
            return (String) previous;
        }
        if (previous instanceof ByteSequence) {
            ByteSequence sequence = (ByteSequence) previous;
            Charset charset = InternalCharsets.UTF_8;
            if (sequence.size() == 0) {
                str = "";
            } else {
                str = new String(sequence.bytes, 0, sequence.size(), charset);
            }
            return str;
        }
        return new String((byte[]) previous, InternalCharsets.UTF_8);
    }

    @Override
    public final int size() {
        return this.list.size();
    }
}
