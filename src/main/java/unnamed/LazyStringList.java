/*
 * A string list whose backing ArrayList holds String, ByteString or byte[] entries and decodes the
 * byte forms as UTF-8 only when read. get replaces an entry with its decoded String when the bytes
 * pass the UTF-8 check, so later reads skip decoding; remove and set decode the entry they take
 * out. Each mutator calls ensureMutable before changing the list and increments modCount after.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringList extends AbstractList2 implements LazyStringListApi, RandomAccess {
    /**
     * Raw entries; any element that is not a String or ByteString is cast to byte[] when read.
     */
    public final ArrayList list;

    public LazyStringList(int capacity) {
        this(new ArrayList(capacity));
    }

    public LazyStringList(ArrayList list) {
        this.list = list;
    }

    /**
     * Only String elements are accepted; any other type fails the cast before the list is checked
     * or changed.
     */
    @Override
    public final void add(int index, Object element) {
        String string = (String) element;
        ensureMutable();
        this.list.add(index, string);
        modCount++;
    }

    /**
     * A lazy source is copied through its raw unmodifiable view, so its ByteString and byte[]
     * entries are added undecoded. modCount rises even when nothing is added.
     */
    @Override
    public final boolean addAll(int index, Collection collection) {
        ensureMutable();
        if (collection instanceof LazyStringListApi) {
            collection = ((LazyStringListApi) collection).asUnmodifiableList();
        }
        boolean added = this.list.addAll(index, collection);
        modCount++;
        return added;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return this.addAll(this.list.size(), collection);
    }

    @Override
    public final void clear() {
        this.ensureMutable();
        this.list.clear();
        modCount++;
    }

    @Override
    public final Object get(int index) {
        Object object = this.list.get(index);
        if (object instanceof String) {
            return (String) object;
        }
        if (object instanceof ByteString) {
            ByteString byteString = (ByteString) object;
            Charset charset = Charsets2.utf8;
            String string;
            if (byteString.size() == 0) {
                string = "";
            } else {
                string = new String(byteString.bytes, byteString.getOffset(), byteString.size(), charset);
            }
            int offset = byteString.getOffset();
            // Cache the decoded string only when the bytes are well-formed UTF-8.
            if (Utf8Checker.instance.isValidUtf8(byteString.bytes, offset, offset + byteString.size()) == 0) {
                this.list.set(index, string);
            }
            return string;
        }
        byte[] bytes = (byte[]) object;
        String string = new String(bytes, Charsets2.utf8);
        // Same rule for raw byte arrays: bytes that fail the check are decoded again on every
        // read.
        if (Utf8Checker.instance.isValidUtf8(bytes, 0, bytes.length) == 0) {
            this.list.set(index, string);
        }
        return string;
    }

    @Override
    public final void addByteString(ByteString byteString) {
        this.ensureMutable();
        this.list.add(byteString);
        modCount++;
    }

    /**
     * Copies all raw entries into a new list with capacity n, which must be at least the current
     * size: with three entries, n of 2 throws IllegalArgumentException and n of 10 copies all
     * three.
     */
    @Override
    public final ListSlice subListCopy(int n) {
        ArrayList current = this.list;
        if (n < current.size()) {
            throw new IllegalArgumentException();
        }
        ArrayList copy = new ArrayList(n);
        copy.addAll(current);
        return new LazyStringList(copy);
    }

    /**
     * The removed entry is decoded for the caller without the UTF-8 check, since it is no longer
     * kept.
     */
    @Override
    public final Object remove(int index) {
        this.ensureMutable();
        Object object = this.list.remove(index);
        modCount++;
        if (object instanceof String) {
            return (String) object;
        }
        if (object instanceof ByteString) {
            ByteString byteString = (ByteString) object;
            Charset charset = Charsets2.utf8;
            if (byteString.size() == 0) {
                return "";
            }
            return new String(byteString.bytes, byteString.getOffset(), byteString.size(), charset);
        }
        byte[] byArray = (byte[]) object;
        return new String(byArray, Charsets2.utf8);
    }

    /**
     * Stores only Strings, replacing any raw form; the previous entry is decoded as in remove.
     * modCount is left unchanged.
     */
    @Override
    public final Object set(int index, Object object) {
        String string = (String) object;
        this.ensureMutable();
        Object previous = this.list.set(index, string);
        if (previous instanceof String) {
            return (String) previous;
        }
        if (previous instanceof ByteString) {
            ByteString byteString = (ByteString) previous;
            Charset charset = Charsets2.utf8;
            if (byteString.size() == 0) {
                return "";
            }
            return new String(byteString.bytes, byteString.getOffset(), byteString.size(), charset);
        }
        byte[] byArray = (byte[]) previous;
        return new String(byArray, Charsets2.utf8);
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    /**
     * While mutable, a read-only wrapper over this list is returned; once immutable, the list
     * itself is returned.
     */
    @Override
    public final LazyStringListApi makeImmutable() {
        LazyStringListApi lazyStringListApi;
        if (this.mutable) {
            lazyStringListApi = new UnmodifiableLazyList(this);
        } else {
            lazyStringListApi = this;
        }
        return lazyStringListApi;
    }

    /**
     * Returns the stored entry without decoding or caching.
     */
    @Override
    public final Object getRaw(int n) {
        return this.list.get(n);
    }

    /**
     * A read-only view over the raw backing list, so entries appear in their stored form.
     */
    @Override
    public final List asUnmodifiableList() {
        ArrayList arrayList = this.list;
        return Collections.unmodifiableList(arrayList);
    }

    static {
        LazyStringList lazyStringList = new LazyStringList(10);
        lazyStringList.mutable = false;
    }
}
