/*
 * Read-only view of length elements of source starting at offset, sharing the source's backing
 * array. Indexes are checked against length and then shifted by offset, so with offset 2, get(1)
 * reads source element 3.
 */
package unnamed;

public final class OffsetImmutableList extends ImmutableListBase {
    public final transient int length;
    public final transient int offset;
    public final ImmutableListBase source;

    public OffsetImmutableList(ImmutableListBase source, int offset, int length) {
        super(1);
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        CollectorUtils.checkElementIndex(i, this.length);
        return this.source.get(i + this.offset);
    }

    @Override
    public final int getEndIndex() {
        return this.source.getStartIndex() + this.offset + this.length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int getStartIndex() {
        return this.source.getStartIndex() + this.offset;
    }

    @Override
    public final Object[] internalArray() {
        return this.source.internalArray();
    }

    @Override
    public final ImmutableListBase subList(int fromIndex, int toIndex) {
        CollectorUtils.checkPositionIndexes(fromIndex, toIndex, this.length);
        int offset = this.offset;
        // Slices the source directly with shifted bounds, so nested sublists never chain through
        // this view.
        return this.source.subList(fromIndex + offset, toIndex + offset);
    }
}
