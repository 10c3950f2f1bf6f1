package unnamed;

/**
 * Library switch class: variant 17 is the fallback message-info source that supports no class;
 * variants 11 and 12 stand for the monotonic and the wall clock.
 */
public final class NH implements X80 {
    public final int variant;

    public NH(int variant) {
        this.variant = variant;
    }
}
