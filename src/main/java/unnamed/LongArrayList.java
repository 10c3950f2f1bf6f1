package unnamed;

/** A growable list of longs (song ids): the first size slots of values are in use. */
public final class LongArrayList {
    public long[] values = new long[8];

    public int size;
}
