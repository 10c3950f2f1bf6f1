package unnamed;

/**
 * A writer over a sink (the disk cache's journal writer).
 */
public final class FrameWriter {
    public final DiscardSink sink;

    public FrameWriter(DiscardSink sink) {
        this.sink = sink;
    }
}
