package unnamed;

/**
 * A sink that drops whatever is written to it; the disk cache writes its journal here once
 * rebuilding the journal has failed.
 */
public final class DiscardSink {
    public long discarded;

    public void write(byte[] data, int offset, int count) {
        discarded += count;
    }
}
