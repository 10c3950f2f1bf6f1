/*
 * Mutable pair of boxed start and length values that toString prints as NextPkt(start: …, length:
 * …).
 */
package unnamed;

public final class PacketRange {
    public Integer length;
    public Integer start;

    public PacketRange(int start, int length) {
        this.start = 0;
        this.length = 0;
        this.start = start;
        this.length = length;
    }

    @Override
    public final String toString() {
        return "NextPkt(start: " + this.start + ", length: " + this.length + "),";
    }
}
