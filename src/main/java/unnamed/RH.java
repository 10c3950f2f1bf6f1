package unnamed;

/** The block a flow runs for each collection: the collector it feeds, its continuation and its kind. */
public final class RH {
    public final hp collector;
    public final rf continuation;
    public final int kind;

    public RH(hp collector, rf continuation, int kind) {
        this.collector = collector;
        this.continuation = continuation;
        this.kind = kind;
    }
}
