package unnamed;

/**
 * The artwork choice a tag edit carries: kind 10 is a cover to write (target is the chosen bitmap,
 * or null to remove the embedded one); as a typeface request the target is what receives it.
 */
public final class ArtworkSpec {
    public final int kind;
    public final Object target;

    public ArtworkSpec(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 12: a billing product-details query; target is its parameters. */
    public ArtworkSpec(Action query) {
        this(12, query);
    }
}
